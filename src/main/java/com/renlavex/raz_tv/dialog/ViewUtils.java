/*
 * Helpers for moving focus among visible ImageButtons and for reordering an int array in place
 * with random swaps.
 */
package com.renlavex.raz_tv.dialog;

import android.view.View;
import android.widget.ImageButton;

import java.util.Random;

public class ViewUtils {
	public static int nextVisibleIndex(ImageButton[] array, int index) {
		// Wraps from the last index to 0, searches forward, then backward from next-1; -1 means
		// none is visible. E.g. with length 4, index 1 and only [0] visible, the result is 0.
		int next = (index == array.length - 1) ? 0 : index + 1;
		// forward check
		for (int i = next; i < array.length; i++) {
			if (array[i].getVisibility() == View.VISIBLE) {
				return i;
			}
		}
		if (0 != next) {
			// backward check
			for (int i = next - 1; i >= 0; i--) {
				if (array[i].getVisibility() == View.VISIBLE) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int[] shuffle(int[] array, int number) {
		Random random = new Random(System.currentTimeMillis());
		int k;
		int t;
		int[] back = new int[array.length];
		for (int j = 0; j < number; j++) {
			for (int i = 0; i < array.length; i++) {
				// k ranges only from 0 to number-1, so only the first number slots serve as swap
				// partners.
				k = Math.abs(random.nextInt()) % number;
				t = array[i];
				array[i] = array[k];
				array[k] = t;
			}
		}

		for (int i = 0; i < array.length; i++) {
			back[i] = array[i];
		}
		return back;
	}
}
