package com.welmemex.wildman;

/**
 * A fixed list of colour names. There is no all-items entry, because the chosen colour is saved.
 */
public class ColourList extends GenericList {

	private static final String[] colours = { "Black", "Blue", "Cyan", "Gray", "Green", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" };

	public ColourList() {
		NumberArray = new int[colours.length];
		NameArray = new String[colours.length];
		// Count must equal the number of filled slots in both arrays.
		Count = colours.length;
		for (int i = 0; i < Count; i++) {
			NumberArray[i] = i + 1;
			NameArray[i] = colours[i];
		}
	}
}
