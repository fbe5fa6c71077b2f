/*
 * Translates a raw key code into an action number. Digits 0 to 9 give 1 to 10, star 11, pound 12,
 * clear 18 and the fire key 17, while its two neighbour codes give 19. Up, down, right and left
 * give 13, 14, 15 and 16, and anything else gives 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyMapper {
	public static int keyToAction(int keyCode) {
		int ka = Math.abs(GameEngine.canvas.getKeyCode(Canvas.FIRE));

		if (ka == Canvas.KEY_NUM5) {
			ka = 5;
		}

		int kb = ka + 1;
		int kc = ka + 1 + 1;

		// fire key code 14 uses 20 and 21 as its neighbour keys
		if (ka == 14) {
			ka = 23;
			kb = 20;
			kc = 21;
		}

		int adcK = Math.abs(keyCode);

		// The neighbour codes are checked before the digit switch, so they win over a digit with
		// the same code.
		if (adcK == kb || adcK == kc) {
			return 19;
		}

		switch (adcK) {
			case Canvas.KEY_NUM0:
				return 1;
			case Canvas.KEY_NUM1:
				return 2;
			case Canvas.KEY_NUM2:
				return 3;
			case Canvas.KEY_NUM3:
				return 4;
			case Canvas.KEY_NUM4:
				return 5;
			case Canvas.KEY_NUM5:
				return 6;
			case Canvas.KEY_NUM6:
				return 7;
			case Canvas.KEY_NUM7:
				return 8;
			case Canvas.KEY_NUM8:
				return 9;
			case Canvas.KEY_NUM9:
				return 10;
			case Canvas.KEY_POUND:
				return 12;
			case Canvas.KEY_STAR:
				return 11;
			// the clear/back key (-8) arrives here as 8, since adcK is the absolute value
			case 8:
				return 18;
		}
		if (adcK == ka) {
			return 17;
		}

		switch (GameEngine.canvas.getGameAction(keyCode)) {
			case Canvas.LEFT:
				return 16;
			case Canvas.RIGHT:
				return 15;
			case Canvas.UP:
				return 13;
			case Canvas.DOWN:
				return 14;
		}

		return 0;
	}

}
