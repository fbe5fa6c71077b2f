package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyMapper {
	public static int keyToAction(int keyCode) {
		// Neighbour keys are found from the device's FIRE key code; Math.abs handles devices that
		// report negative codes.
		int ka = Math.abs(((Canvas) GameEngine.canvas).getKeyCode(Canvas.FIRE));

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

		// The neighbour keys are checked before the digit table, so they take precedence over a
		// digit with the same code.
		if (adcK == kb || adcK == kc) {
			return 19;
		}

		switch (adcK) {
			case 48: // 0
				return 1;
			case 49: // 1
				return 2;
			case 50: // 2
				return 3;
			case 51: // 3
				return 4;
			case 52: // 4
				return 5;
			case 53: // 5
				return 6;
			case 54: // 6
				return 7;
			case 55: // 7
				return 8;
			case 56: // 8
				return 9;
			case 57: // 9
				return 10;
			case 35: // #
				return 12;
			case 42: // *
				return 11;
			// the clear/back key (-8) arrives here as 8, since adcK is the absolute value
			case 8:
				return 18;
		}
		if (adcK == ka) {
			return 17;
		}

		// Game actions are checked last, so digit keys that double as directions still return
		// their digit action.
		switch (((Canvas) GameEngine.canvas).getGameAction(keyCode)) {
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
