package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Factory class for creating reusable identical card views.
 */
public class CardViewFactory
{
	private Context context;
	
	/**
	 * Stores a context within the factory.
	 * 
	 * @param context context used to inflate and decorate cards
	 */
	public CardViewFactory(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Creates and decorates a card view.
	 * 
	 * @param cardIdentifier layout resource of the card
	 * 
	 * @return card view inflated from XML resource
	 */
	public View inflateCard(int cardIdentifier)
	{
		// get predefined card view
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout parameters of the card's root element in XML are not
		// applied.
		View cardSection = inflater.inflate(cardIdentifier, null);
		
		// Set gradient for text paint
		TextView cardTitle = (TextView) cardSection.findViewById(ViewIds.cardTitle);
		// The layout must contain cardTitle. The gradient line is optional and is skipped when
		// absent.
		Shader cardShader = ViewDecorator.createGradientShader(context);
		// One shader instance is shared by the title text and the line, so both show the same
		// gradient.
		cardTitle.getPaint().setShader(cardShader);
		
		// Set identical gradient background
		LinearLayout line = (LinearLayout) cardSection.findViewById(ViewIds.card_gradient_line);
		if (line != null)
		{
			ShapeDrawable drawable = new ShapeDrawable(new RectShape());
			drawable.getPaint().setShader(cardShader);
			line.setBackgroundDrawable(drawable);
		}
		
		return cardSection;
	}
}
