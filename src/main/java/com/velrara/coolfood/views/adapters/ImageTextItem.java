/*
 * Plain holder pairing an int image value with a text; ImageTextAdapter passes both to each
 * PayChoiceView row.
 */
package com.velrara.coolfood.views.adapters;

public class ImageTextItem {
	private int image;
	private String text;

	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
