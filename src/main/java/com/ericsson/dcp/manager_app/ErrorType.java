/*
 * Lists three error kinds, each holding a fixed message set by its constructor and returned
 * unchanged by getMessage.
 */
package com.ericsson.dcp.manager_app;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ErrorType
{
   NETWORK("Network problem"),
   TIMEOUT("No response from server"),
   DEFAULT("Unspecified error");

   private final String message;

   private static final List ALL = Collections.unmodifiableList(Arrays.asList(ErrorType.values()));

   ErrorType(String message)
   {
      this.message = message;
   }

   public String getMessage()
   {
      return message;
   }
}
