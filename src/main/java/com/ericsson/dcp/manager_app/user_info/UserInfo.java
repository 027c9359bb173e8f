package com.ericsson.dcp.manager_app.user_info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.agent.DCM_NotificationPollerAgent;
import com.ericsson.dcp.manager_app.external.AesCipher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Class that holds runtime properties and provides
 * methods to load, store and modify some of these properties
 * in both database / shared preferences.
 * 
 */
public class UserInfo {
    // Runtime is dependent on the context
    private Context context;

    // Seeds used for key derivation. The preference key combines a seed with the Android ID.
    private static final String randomString = "VeWA5Kxbasjh_ADI";
    /**
     * This is the key seed for every save and every normal load. deriveKey keeps as many hex
     * digits as the seed has characters, so a 16-character seed gives a 16-character key.
     */
    private static final String seed1       = "VznBsI1vJjxuiw2O";
    /**
     * Used only by reload when updateSeed reports a changed hash. Values are read with it and then
     * written again under seed1.
     */
    private static final String seed2       = "9suQI2MYjO28HtkX";
    
    // Cached derived key and the android id it was derived with
    private static String cachedKey          = null;
    private static String androidId          = null;
    
    /**
     * Only the context is per instance. Every property is static, so all UserInfo objects share
     * and change the same state.
     */
    public UserInfo(Context context) {
        this.context = context;
    }

    /**
     * Persisted in "user_settings". The activated flag is stored in plain text under "activated".
     * The others are encrypted under "0" username, "1" password, "2" company, "3" number, "4"
     * refresh interval, "5" ringtone on, "6" vibrate on, "7" ringtone, "8" token and "9" identity
     * type.
     */
    private static boolean activated = false;
    private static String username   = "";
    private static String password   = "";
    
    private static String selectedCompany = "";
    private static String selectedNumber  = "";
    
    /**
     * Zero means no polling. refreshPollerState stops the poller when the stored value is 0.
     */
    private static int     refreshInterval = 0;
    
    private static boolean     ringtoneOn       = false;
    private static boolean     vibrateOn       = false;
    private static Uri         ringtoneUri     = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    
    private static String identityType      = "msisdn";
    private static boolean credentialsCleared = false;
    
    
    /**
     * Getter functions, used by other classes to get properties.
     */
    public static Boolean isImsi()           { return identityType.equals("imsi"); }
    public static Boolean isActivated()      { return activated; }
    /**
     * True only when both username and password are non-empty.
     */
    public static Boolean hasCredentials()   { return (username.length() == 0 || password.length() == 0) ? false : true; }
    public static String  getUsername()      { return username; }
    public static String  getPassword()      { return password; }
    public static String  getSelectedCompany() { return selectedCompany; }
    public static String  getSelectedNumber()  { return selectedNumber; }    
    public static boolean getRingtoneOn()     { return ringtoneOn; }
    public static boolean getVibrateOn()     { return vibrateOn; }
    public static Uri     getRingtoneUri()   { return ringtoneUri; }
    
    /**
     * Setter functions, used to modify runtime properties such as settings.
     */
    public static void setIdentityImsi(Boolean useImsi) { identityType = (useImsi) ? "imsi" : "msisdn"; }
    public static void setActivated(boolean value)      { activated = value; }    
    public static void setUsername(String value)        { username = value; }
    public static void setPassword(String value)        { password = value; }
    public static void setRingtoneOn(boolean value)      { ringtoneOn = value; }
    public static void setVibrateOn(boolean value)      { vibrateOn = value; }
    public static void setRefreshInterval(int value)    { refreshInterval = value; }
    public static void setRingtoneUri(Uri value)        { ringtoneUri = value; }
    
    /**
     * Clears the currently selected company and its number.
     */
    public static void clearSelectedCompany() {
        selectedCompany = "";
        selectedNumber  = "";
    }

    /**
     * Clears currently stored credenatils.
     */
    public static void clearCredentials() {
        username = "";
        password = "";
    }
    
    /**
     * Marks the stored credentials as cleared, as clearStoredCredentials does.
     */
    public void markCredentialsCleared() {
        credentialsCleared = true;
    }

    /**
     * credentialsCleared is set by clearStoredCredentials and reset by saveCredentials. This wipes
     * the in-memory copy only while stored credentials are cleared and not saved again.
     */
    public static void clearUnsavedCredentials() {
        if (credentialsCleared == true) {
            setUsername("");
            setPassword("");
        }
    }

    /**
     * The currently loaded list of companies.
     */
    private static ArrayList companies;

    /**
     * Inserts an empty entry at the top of the company list.
     */
    private void addEmptyCompany() {
        // Requires companies to be non-null.
        companies.add(0, new CompanyEntry(this));
    }

    /**
     * Clears the list of companies.
     */
    public static void clearCompanies() {
        companies = null;
    }

    /**
     * Returns the names of the loaded companies.
     */
    public static ArrayList getCompanyNames() {
        ArrayList result = new ArrayList();
        
        try {
            for (int i = 0; i < companies.size(); i++)
                result.add(((CompanyEntry) companies.get(i)).name);
        } catch (NullPointerException e) {
            // With no list loaded, a single empty name is returned so a spinner still has one
            // entry.
            result.add("");
        }
        
        return result;
    }

    /**
     * Returns the position in company list of the currently selected company.
     */
    public static int getSelectedCompanyIndex() {
        // 0 is also returned when no name matches or the list is null, which points at the blank
        // entry on top.
        int result = 0;
        try {
            for (int i = 0; i < companies.size(); i++) {
                if (((CompanyEntry) companies.get(i)).name.compareTo(selectedCompany) == 0) {
                    result = i;
                    break;
                }
            }
        } catch (NullPointerException e) {
            // Nothing to do
        }
        
        return result;
    }

    /**
     * Session flag, false by default.
     * @return session flag value
     */
    public static Boolean isSessionFlag()       { return sessionFlag; }
    public static void enableSessionFlag()      { sessionFlag = true; }
    public static void disableSessionFlag()     { sessionFlag = false; }

    private static Boolean sessionFlag = false;

    /**
     * Stores a hash of the derived key and compares it with the previously stored one.
     * 
     * @return if the seed has been updated.
     * @throws NoSuchAlgorithmException 
     */
    private boolean updateSeed() throws NoSuchAlgorithmException {
        boolean result = false;
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        
        // The hash of the derived key is stored under "seed", not the key itself.
        MessageDigest keyGenerator = MessageDigest.getInstance("SHA1");
        String key;
        
        
        keyGenerator.update(deriveKey(seed1).getBytes());
        key = AesCipher.toHex(keyGenerator.digest());
        String storedValue = settings.getString("seed", "");
        
        // On the first run the hash is stored and false is returned, since nothing older exists.
        // True only when an earlier hash exists and differs. The seed1 key is left in cachedKey.
        if (storedValue.length() > 0) {
            if (storedValue.equals(key))
                Log.d(getClass().getSimpleName(), "Seed not updated");
            else {
                Log.i(getClass().getSimpleName(), "Seed updated, updating hash");
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("seed", key);
                editor.commit();
                result = true;
            }
        } else {
            Log.i(getClass().getSimpleName(), "No hash yet, storing hash");
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("seed", key);
            editor.commit();
        }

        return result;
    }

    /**
     * Checks if the notification poller is running.
     * @return whether or not the poller is running
     */
    private boolean isPollerRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matched by class name across all running services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DCM_NotificationPollerAgent.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Opens the company file from device storage.
     * @return an input stream to the file, or null if storage is not mounted.
     * @throws FileNotFoundException
     */
    private InputStream openCompanyFile() throws FileNotFoundException {
        InputStream result  = null;

        // Read-only media is accepted because the file is only read. Otherwise null is returned.
        // The caller must close the stream.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // The path is the storage root plus companyFileName, by default
            // <root>/company_names.xml.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                 + File.separator
                                 + companyFileName);
            FileInputStream fStream = new FileInputStream(file);
            result = new BufferedInputStream(fStream);
        }

        return result;
    }

    /**
     * Appends the companies from the given cursor to the local list of companies. Closes the cursor.
     * @param data
     * @return the amount of entries loaded
     */
    private int loadCompaniesFromCursor(Cursor data) {
        // Appends to companies, so the caller must set a list first. count comes from the cursor.
        // An empty cursor adds nothing and is still closed.
        data.moveToFirst();
        int count       = data.getCount();
        int nameIndex   = data.getColumnIndex("name");
        int numberIndex = data.getColumnIndex("number");
        
        for (int i = 0; i < count; i++) {
            CompanyEntry entry = new CompanyEntry(this);
            entry.name = data.getString(nameIndex);
            entry.number = data.getString(numberIndex);            
            companies.add(entry);
            data.moveToNext();
        }
        data.close();
        return count;
    }

    private static String companyFileName = "company_names.xml";
    public static void setCompanyFileName(String name) {
        companyFileName = name;
    }
    public static String getCompanyFileName() {
        return companyFileName;
    }

    /**
     * Clears existing companies and loads all companies from configuration file into database and runtime list.
     */
    public boolean readCompanyFile() {
        // Entries are parsed into a temporary list, so a malformed file leaves the database and
        // runtime list unchanged.
        ArrayList newCompanies = new ArrayList();
        
        try {
            XmlPullParserFactory factory  = XmlPullParserFactory.newInstance();
            XmlPullParser        parser   = factory.newPullParser();
            InputStream          fStream  = openCompanyFile();

            if (fStream == null) {
                Log.e(getClass().getSimpleName(), "Failed to open configuration file for company names");
                return false;
            }
            parser.setInput(fStream, null);
            
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (parser.getEventType() == XmlPullParser.START_TAG
                    && parser.getName().equals("company")) {

                    CompanyEntry comp = new CompanyEntry(this);
                    // getAttributeValue returns null for a missing attribute, so such a field is
                    // stored as null.
                    comp.name = parser.getAttributeValue(null, "name");
                    comp.number = parser.getAttributeValue(null, "number");
                    newCompanies.add(comp);
                }
                // next() visits every event, text included, until END_DOCUMENT.
                parser.next();
            }
            
            fStream.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
            return false;
        }
            
        // The table is flushed before inserting, so the file replaces all companies rather than
        // merging. True is returned whenever parsing succeeded, whether or not the database
        // opened.
        DatabaseManager dbManager = new DatabaseManager(context);
        if (dbManager.openWritable()) {
            dbManager.flushCompanies();
            companies = new ArrayList();
            for (int i = 0; i < newCompanies.size(); i++) {
                CompanyEntry comp = (CompanyEntry) newCompanies.get(i);
                dbManager.insertCompany(comp.name, comp.number);
                companies.add(comp);
            }
        }
        dbManager.close();
        // The blank entry goes on top after the list is rebuilt.
        addEmptyCompany();

        return true;
    }

    /**
     * Loads all activation data and settings to the runtime class.
     * If the seed hash changed, the data is loaded with the old seed and stored again.
     */
    public void reload() {
        // Clear the cached key so it is derived again.
        cachedKey = null;
        
        try {
            // Order matters here. deriveKey returns whatever is cached regardless of the seed
            // passed, so cachedKey must be cleared before each switch. updateSeed leaves the seed1
            // key cached. Clearing it makes loadAll read with seed2, and clearing again makes
            // saveAllAndNotify write with seed1.
            if (updateSeed()) {
                cachedKey = null;
                loadAll(seed2);
                cachedKey = null;
                saveAllAndNotify();
            } else
                loadAllWithKey();
        } catch (NoSuchAlgorithmException e) {
            // On this failure nothing is loaded and the in-memory defaults stay.
            Log.e(getClass().getSimpleName(), e.toString());
        }
        
    }

    /**
     * Derives the preference key from the seed and the Android ID. The result is cached.
     */
    private String deriveKey(String key) throws NoSuchAlgorithmException {
        String result = key;
        
        // Once cachedKey is set, the argument is ignored. For example, a 16-character seed yields
        // the first 16 of the 40 hex digits of SHA-1(seed + Android ID).
        if (cachedKey == null) {
            // If ANDROID_ID is null, concatenation appends the text "null".
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            cachedKey = result + androidId;
            MessageDigest keyGenerator = MessageDigest.getInstance("SHA1");
            keyGenerator.update(cachedKey.getBytes());
            cachedKey = AesCipher.toHex(keyGenerator.digest()).substring(0, result.length());
        }
        return cachedKey;
    }
    
    /**
     * Returns the truncated SHA1 hex of randomString followed by the given value.
     */
    private static String deriveSecret(String key) throws NoSuchAlgorithmException {
        // Not cached, so every call hashes again. The result is SHA-1(randomString + key) in hex,
        // cut to randomString's length of 16.
        String result = key;
        MessageDigest keyGenerator = MessageDigest.getInstance("SHA1");        
        result = randomString + result;
        
        keyGenerator.update(result.getBytes());
        return AesCipher.toHex(keyGenerator.digest()).substring(0, randomString.length());
    }
    
    /**
     * Checks whether the given code, with dashes removed, matches the hash of the company number.
     */
    public boolean matchesHashedNumber(String companyNumber, String my10DigitNumber) {
        boolean result = false;
        try {
            // Dashes are dropped first, so a code typed in dash-separated groups matches the same
            // 16 characters without dashes. The comparison is case-sensitive.
            result = my10DigitNumber.replace("-", "").equals(deriveSecret(companyNumber));
        } catch (NoSuchAlgorithmException e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }

        return result;
    }
    
    /**
     * Writes a new company to the database. Fails if a company with the same name already exists.
     * @param name is the company name.
     * @param number is the company access number.
     * 
     * @return true if insertion succeeded, false otherwise.
     */
    public Boolean addCompany(String name, String number) {
        Boolean result = false;
        
        try {
            // A null or empty name or an empty number returns false. A null number or an unloaded
            // list throws, is caught below, and also returns false.
            if (name == null)
                return false;
            if (name.length() == 0 || number.length() == 0)
                return false;
            
            // Duplicates are checked by exact name against the runtime list, not the database.
            for (int i = 0; i < companies.size(); i++) {
                if (name.equals(((CompanyEntry) companies.get(i)).name)) {
                    return false;
                }
            }
            DatabaseManager dbManager = new DatabaseManager(context);
            if (dbManager.openWritable()) {
                dbManager.insertCompany(name, number);
                // The list is rebuilt from the database, so it follows the stored order, then the
                // blank entry is put back on top.
                companies = new ArrayList();
                loadCompaniesFromCursor(dbManager.queueCompanies());
                result = true;
            }
            
            try {
                dbManager.close();
                addEmptyCompany();
            } catch (NullPointerException e) {
                // Nothing to do
            }
        } catch (NullPointerException e) {
            // Nothing to do
        }
        return result;
    }

    /**
     * Marks a company as the selected company. Only one company can be selected at a time.
     * If the company is not found in the list, the selection is left unchanged.
     * @param name is the name of the company being selected.
     */
    public void selectCompany(String name) {

        // The selection is saved at once. A null name, an unknown name or an unloaded list leaves
        // it unchanged.
        try {
            for (int i = 0; i < companies.size(); i++) {
                if (name.equals(((CompanyEntry) companies.get(i)).name)) {
                    selectedCompany = name;
                    selectedNumber = ((CompanyEntry) companies.get(i)).number;
                    saveSelectedCompany();
                    break;
                }
            }
        } catch (NullPointerException e) {
            // Nothing to do
        }
    }

    public void stopPoller() {
        if (isPollerRunning())
            context.stopService(new Intent(context, DCM_NotificationPollerAgent.class));
    }
    
    /**
     * getRefreshInterval rereads preferences, so only a saved interval counts here.
     */
    public void refreshPollerState() {
        if (getRefreshInterval() != 0) {
            if (!isPollerRunning())
                context.startService(new Intent(context, DCM_NotificationPollerAgent.class));
        } else {
            if (isPollerRunning())
                context.stopService(new Intent(context, DCM_NotificationPollerAgent.class));
        }
    }

    /**
     * Stops the poller first if it is running, so the service always goes through a fresh start.
     */
    public void restartPoller() {
        if (isPollerRunning())
            context.stopService(new Intent(context, DCM_NotificationPollerAgent.class));
        context.startService(new Intent(context, DCM_NotificationPollerAgent.class));        
    }
    
    /**
     * Deletes a company entry from database.
     * @param companyName name of the company being deleted.
     */
    public void deleteCompany(String companyName) {

        // Acts only if the name is in the runtime list. Unknown names do nothing.
        try {
            for (int i = 0; i < companies.size(); i++) {
                if (companyName.equals(((CompanyEntry) companies.get(i)).name)) {
                    
                    DatabaseManager dbManager = new DatabaseManager(context);
                    if (dbManager.openWritable()) {
                        dbManager.deleteCompany(companyName);
                        companies = new ArrayList();
                        loadCompaniesFromCursor(dbManager.queueCompanies());
                    }
                    dbManager.close();
                    addEmptyCompany();

                    // Deleting the selected company also saves the empty selection and resends all
                    // requests.
                    if (companyName.equals(selectedCompany)) {
                        clearSelectedCompany();
                        saveSelectedCompany();
                        DCM_SOAPRequestIntentService.sendAllRequests(context, true);
                    }                    
                    
                    break;
                }
            }
        } catch (NullPointerException e) {
            // Nothing to do
        }
    }
    
    /**
     * Saves the currently selected company settings to shared preferences in an encrypted format.
     */
    public void saveSelectedCompany() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        
        try {
            String key = deriveKey(seed1);
            // Name and number are encrypted with the seed1 key.
            editor.putString("2", AesCipher.encryptString(key, selectedCompany));
            editor.putString("3", AesCipher.encryptString(key, selectedNumber));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }        
        
    }
    
    
    /**
     * Saves the currently stored credentials to shared preferences in an encrypted format.
     */
    public void saveCredentials() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();

        // Marks credentials as saved, so clearUnsavedCredentials no longer wipes them.
        credentialsCleared = false;
        try {
            String key = deriveKey(seed1);
            editor.putString("0", AesCipher.encryptString(key, username));
            editor.putString("1", AesCipher.encryptString(key, password));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }
    
    /**
     * Empty strings make loadCredentials treat the credentials as absent. The in-memory values
     * stay until clearUnsavedCredentials.
     */
    public void clearStoredCredentials() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        
        credentialsCleared = true;
        try {
            editor.putString("0", "");
            editor.putString("1", "");
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }
    
    /**
     * Saves the activation flag.
     */
    public void saveActivated() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();

        // Stored as plain "true" or "false", so it is unaffected by a key change. loadActivated
        // reads anything else as false.
        editor.putString("activated", activated + "");
        editor.commit();
    }

    public void saveIdentityType() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();

        try {
            String key = deriveKey(seed1);
            editor.putString("9", AesCipher.encryptString(key, identityType));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    public void saveUserToken(String token) {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();

        try {
            String key = deriveKey(seed1);
            editor.putString("8", AesCipher.encryptString(key, token));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * Goes through loadSettings, which overwrites the interval, both options and the ringtone with
     * stored values. Unsaved setter changes are lost.
     */
    public int getRefreshInterval() {
        return loadSettings(seed1);
    }
    
    public void saveRefreshInterval() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();

        try {
            String key = deriveKey(seed1);
            editor.putString("4", AesCipher.encryptString(key, refreshInterval + ""));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    public void saveRingtoneOn() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        
        try {
            String key = deriveKey(seed1);
            editor.putString("5", AesCipher.encryptString(key, ringtoneOn + ""));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    public void saveVibrateOn() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        
        try {
            String key = deriveKey(seed1);
            editor.putString("6", AesCipher.encryptString(key, vibrateOn + ""));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    public void saveRingtoneUri() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        
        try {
            String key = deriveKey(seed1);
            // A null ringtoneUri throws inside the try, so nothing is written for "7".
            editor.putString("7", AesCipher.encryptString(key, ringtoneUri.toString()));
            editor.commit();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * Identity type and token are not included here. saveAllAndNotify adds them.
     */
    public void saveAllSettings() {
        saveRefreshInterval();
        saveRingtoneOn();
        saveVibrateOn();
        saveRingtoneUri();
    }
    
    /**
     * With no stored token, or one that fails to decrypt, the current GMT time is returned. That
     * fallback is not saved.
     */
    public String getUserToken() {
        return loadUserToken(seed1);
    }
    
    public void loadAllWithKey() {
        loadAll(seed1);
    }

    /**
     * The poller's last poll time text is saved as the token. activated is not rewritten, since it
     * does not depend on the key.
     */
    public void saveAllAndNotify() {
        saveCredentials();
        saveSelectedCompany();
        saveAllSettings();
        saveIdentityType();
        saveUserToken(DCM_NotificationPollerAgent.getLastPollTimeText());
    }
    
    /**
     * Loads the activation flag, credentials, selected company, settings and identity type.
     * @param prefSeed is the seed for the key. Changing the seed invalidates the stored credentials.
     */
    private void loadAll(String prefSeed) {
        // activated is loaded first and needs no key.
        loadActivated();
        loadCredentials(prefSeed);
        loadSelectedCompany(prefSeed);
        loadSettings(prefSeed);
        loadIdentityType(prefSeed);
    }

    private void loadIdentityType(String prefSeed) {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        String value = settings.getString("9", "");        
        // A failed decrypt leaves identityType unchanged. An absent value resets it to "msisdn".
        if (value.length() > 0) {
            try {
                String key = deriveKey(prefSeed);
                identityType = AesCipher.decryptString(key, value);
            } catch (Exception e) {
                Log.d(getClass().getSimpleName(), e.toString());
            }
        } else {
            identityType = "msisdn";
        }
    }

    /**
     * Loads the activated flag from shared preferences.
     */
    public void loadActivated() {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        //The default value for the activated flag is false.
        activated = Boolean.parseBoolean(settings.getString("activated", "false"));
    }

    private int loadSettings(String prefSeed) {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        String value;
        
        try {            
            // Each absent key keeps its current value. Any failure, such as a non-numeric
            // interval, resets all four settings to defaults, even those already decoded.
            String key = deriveKey(prefSeed);
            value = settings.getString("4", "");
            if (value.length() > 0) {
                value = AesCipher.decryptString(key, value);
                refreshInterval = Integer.parseInt(value);
            }
            value = settings.getString("5", "");
            if (value.length() > 0) {
                value = AesCipher.decryptString(key, value);
                ringtoneOn = Boolean.parseBoolean(value);
            }
            value = settings.getString("6", "");
            if (value.length() > 0) {
                value = AesCipher.decryptString(key, value);
                vibrateOn = Boolean.parseBoolean(value);
            }
            value = settings.getString("7", "");
            if (value.length() > 0) {
                value = AesCipher.decryptString(key, value);
                ringtoneUri = Uri.parse(value);
            }
        } catch (Exception e1) {
            Log.d(getClass().getSimpleName(), e1.toString());
            refreshInterval = 0;
            ringtoneOn = false;
            vibrateOn = false;
            ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        
        return refreshInterval;
    }
    
    private String loadUserToken(String prefSeed) {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        String value = settings.getString("8", "");
        
        if (value.length() > 0) {
            try {            
                String key = deriveKey(prefSeed);
                return AesCipher.decryptString(key, value);
            } catch (Exception e1) {
                Log.d(getClass().getSimpleName(), e1.toString());
            }
        }
        return DateUtilities.formatGmt(new Date(), DateUtilities.createSimpleFormat(true));
    }
    
    /**
     * Loads the stored credentials from shared preferences.
     */
    private void loadCredentials(String prefSeed) {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        String credentialUsername = settings.getString("0", "");
        String credentialPassword = settings.getString("1", "");
        
        // Both values must be present. If either is missing or fails to decrypt, both are cleared.
        if (credentialUsername.length() > 0 && credentialPassword.length() > 0) {
            try {
                String key = deriveKey(prefSeed);
                username = AesCipher.decryptString(key, credentialUsername);
                password = AesCipher.decryptString(key, credentialPassword);
            } catch (Exception e) {
                Log.d(getClass().getSimpleName(), e.toString());
                clearCredentials();
            }
        } else
            clearCredentials();
    }

    /**
     * Loads the currently selected company from shared preferences.
     */
    private void loadSelectedCompany(String prefSeed) {
        SharedPreferences settings    = context.getSharedPreferences("user_settings", 0);
        
        String name  = settings.getString("2", "");
        String number = settings.getString("3", "");
        
        // Name and number must both be present and decrypt, or the selection is cleared.
        if (name.length() > 0 && number.length() > 0) {
            try {
                String key = deriveKey(prefSeed);
                selectedCompany = AesCipher.decryptString(key, name);
                selectedNumber = AesCipher.decryptString(key, number);
            } catch (Exception e) {
                Log.d(getClass().getSimpleName(), e.toString());
                clearSelectedCompany();
            }
        } else
            clearSelectedCompany();
    }


    /**
     * Loads the company list from the database.
     */
    public void loadCompanies() {
        companies = new ArrayList();
        DatabaseManager dbManager = new DatabaseManager(context);
        // If the database cannot be opened, the list holds only the blank entry.
        if (dbManager.openWritable())
            loadCompaniesFromCursor(dbManager.queueCompanies());
        
        dbManager.close();
        addEmptyCompany();
    }
}
