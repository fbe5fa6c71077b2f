/*
 * Keeps a vertical list of menu items with one focused entry, draws it inside a clipped screen
 * area, and renders text from a shared bitmap font. A canvas builds the menu with an area, then
 * sets items, optional message text, images and colors. It then calls show, paint each frame, and
 * handleKey on input; the activation keys hand the focused item or the back item to the listener.
 * Layout fields computed by setBounds and setAlignment feed paint, which draws the fill,
 * background, icon, marker, wrapped message lines, the items and a scroll bar. The static font
 * images and glyph tables are filled by loadFonts and are shared by every instance and by the
 * static text helpers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scrollable menu with bitmap font text drawing.
 */
public final class MenuScreen {

    /**
     * A non-null array runs selectFirst, which reads element 0, so a non-null array needs at least
     * one item. Null clears the list and leaves focusIndex unchanged.
     */
    public void setItems(MenuItem[] itemArray) {
        items = itemArray;
        if (items != null) {
            selectFirst();
        }
    }

    /**
     * Recomputes the content box from a new area without touching areaX, areaY, areaWidth or
     * areaHeight. Example: x 0, y 10, width 120 and height 100 with the default padding of 2 give
     * contentX 2, contentY 12, textWidth 119 and textHeight 99.
     */
    public void setBounds(int x, int y, int width, int height) {
        contentX = x + paddingX;
        contentY = y + paddingY;
        textWidth = width - paddingX / 2;
        textHeight = height - paddingY / 2;
        if (messageLines != null) {
            // While a message is set, the items must start below it, at 2 + 5 plus 12 pixels per
            // message line. With 3 lines that is 43, so a contentY of 12 moves down by 31 and
            // textHeight shrinks from 99 to 68.
            int messAreaY = 2 + 5 + messageLines.length * 12;
            int fix = 0;
            if (contentY < messAreaY) {
                fix = messAreaY - contentY;
                contentY = messAreaY;
                if (fix > 0) {
                    textHeight -= fix;
                }
            }
        }
        // itemX is reset to the left edge and then rebuilt from the stored alignment, so a centred
        // or right-aligned menu keeps its mode after a resize.
        itemX = contentX;
        setAlignment(alignment);
    }

    /**
     * Mode 0 anchors items at the left content edge, 1 at its centre and 2 at its right edge;
     * itemX is the x that paint passes to each item's drawItem. Any other value changes neither
     * alignment nor itemX. Example: contentX 2 and textWidth 119 in mode 1 give itemX 2 + 59 = 61.
     */
    public void setAlignment(int alignMode) {
        switch (alignMode) {
            case 0:
                alignment = alignMode;
                itemX = contentX;
                break;
            case 1:
                alignment = alignMode;
                itemX = contentX + textWidth / 2;
                break;
            case 2:
                alignment = alignMode;
                itemX = contentX + textWidth;
                break;
        }
    }
    /**
     * The menu content x position.
     */
    public int contentX;
    /**
     * The menu content y position.
     */
    public int contentY;
    /**
     * the screen area of the menu draw
     */
    public int areaX = 0;
    /**
     * the screen area of the menu draw
     */
    public int areaY = 0;
    /**
     * the screen area of the menu draw
     */
    public int areaWidth = GameEngine.screenWidth;
    /**
     * the screen area of the menu draw
     */
    public int areaHeight = GameEngine.screenHeight;
    /**
     * The menu width.
     */
    public int textWidth;
    /**
     * The menu height.
     */
    public int textHeight;

    /**
     * A Menu screen constructor.
     */
    public MenuScreen(final int menuX, final int menuY,
            final int menuWidth, final int menuHeight,
            final RockyCanvas exitListener) {
        // Sets the area and derives the content box the same way setBounds does, but without the
        // message adjustment. Alignment stays at its default 0, so itemX equals contentX.
        areaX = menuX;
        areaY = menuY;
        areaWidth = menuWidth;
        areaHeight = menuHeight;
        contentX = areaX + paddingX;
        contentY = areaY + paddingY;
        textWidth = areaWidth - paddingX / 2;
        textHeight = areaHeight - paddingY / 2;
        itemX = contentX;
        // Receives the item chosen by the activation and back keys in handleKey.
        listener = exitListener;
    }

    /**
     * Clears the content for reuse but keeps the area, layout, cursor image, background and
     * visible flag. setItems(null) does not reset focusIndex, so the focus is chosen again only by
     * the next setItems call with a non-null array.
     */
    public void reset() {
        selectedIndex = -1;
        setItems(null);
        backItem = null;
        iconImage = null;
        markerImage = null;
        messageLines = null;
        fillColor = borderColor = 0;
    }
    /**
     * drops the previous screen's background and centres the items again.
     */
    public void resetLayout() {
        background = null;
        messageAlignment = 1;
        setAlignment(1);
    }

    /**
     * the main menu: items centred, the (empty) title left-aligned at its offset.
     */
    public void useMainLayout() {
        messageAlignment = 0;
        setAlignment(1);
    }
    public int selectedIndex = -1;
    /**
     * the menu options.
     */
    public MenuItem[] items = null;
    /**
     * the selected item index.
     */
    public int focusIndex = 0;
    /**
     * Item handed to the listener for key code 18; while null, that key does nothing.
     */
    public MenuItem backItem = null;
    /**
     * menu draw data.
     */
    public int fillColor = 0;
    /**
     * paint draws a 1-pixel border in this color only when it differs from fillColor; when the two
     * colors are equal, the area gets a plain fill.
     */
    public int borderColor = 0;
    /**
     * Horizontal shift of the cursor image, flipped between +1 and -1 by paint so the cursor
     * blinks sideways.
     */
    private int blinkOffset = 1;
    public Image background = null;
    public Image cursorImage = null;
    public Image markerImage = null;
    public Image iconImage = null;
    /**
     * Icon position relative to the content origin, or to the background's top-left corner when a
     * background is set. It must be non-null whenever iconImage is.
     */
    public Point2 iconOffset = null;
    public boolean drawBackground = true;
    /**
     * Clock time after which paint next flips blinkOffset.
     */
    public long blinkTime = 0;
    /**
     * lineX and lineY give the top-left origin of the message lines drawn by paint;
     * setMessageOffset sets both.
     */
    public int lineY = 0;
    public int lineX = 0;
    /**
     * Horizontal anchor for every item, derived from contentX by setAlignment.
     */
    public int itemX = 2;
    public int paddingY = 2;
    public int paddingX = 2;
    /**
     * When false, moving past either end of the list keeps the current focus instead of jumping to
     * the other end.
     */
    public boolean wrapAround = true;
    /**
     * The alignment.
     */
    public int alignment = 0;
    /**
     * Wrapped message text from setMessage; while it is non-null, setBounds pushes the items below
     * it.
     */
    public String[] messageLines = null;
    /**
     * Alignment mode that paint passes to drawLines for the message, with the same 0, 1 and 2
     * meaning as the item alignment.
     */
    public int messageAlignment = 1;
    public boolean visible = false;
    /**
     * the screen id the canvas built this menu for.
     */
    public int menuId = 0;
    /**
     * height of the strip kept free at the bottom of the screen.
     */
    public int footerHeight = 10;
    /**
     * the parent element.
     */
    public RockyCanvas listener = null;
    /**
     * Normal and highlighted glyph images, loaded once by loadFonts and shared by all menus.
     */
    private static Image fontImage = null;
    private static Image highlightFontImage = null;
    /**
     * Per-character glyph data indexed by char code 0 to 127: the glyph's 12-pixel row in the font
     * image, its advance width, and the amount subtracted from the pen x when the image is drawn.
     * Characters at 128 and above have no entry.
     */
    private static byte[] charRowTable = new byte[128];
    private static byte[] charWidths = new byte[128];
    private static byte[] charOffsets = new byte[128];

    public void setMessageOffset(final int newOffsetX, final int newOffsetY) {
        lineX = newOffsetX;
        lineY = newOffsetY;
    }

    /**
     * makes the menu visible.
     */
    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    /**
     * A failed load is swallowed, and the previous background stays in place.
     */
    public void setBackground(final String imageName) {
        try {
            background = Image.createImage(imageName);
        } catch (final Exception e) {
        }
    }

    public void setMessage(final String text) {
        // Wraps the text at the current textWidth into at most 8 lines. A textWidth under 20 makes
        // wrapText return null, which leaves no message.
        messageLines = wrapText(text, textWidth, 8);
    }

    public void clearMessage() {
        messageLines = null;
        markerImage = null;
    }

    /**
     * Top of the background when it is centred vertically in the area, matching where paint draws
     * it. Example: areaY 0, areaHeight 160 and a 100-pixel-tall image give 30. Without a
     * background, the area top is returned.
     */
    public int getBackgroundY() {
        if (background != null) {
            return areaY + areaHeight / 2 - background.getHeight() / 2;
        }
        return areaY;
    }

    public int getBackgroundHeight() {
        if (background != null) {
            return background.getHeight();
        }
        return areaHeight;
    }

    public void setColors(final int newFillColor, final int newBorderColor) {
        fillColor = newFillColor;
        borderColor = newBorderColor;
    }

    /**
     * A failed load is swallowed, and the previous cursor image stays in place.
     */
    public void setCursorImage(final String imageName, final int ox) {
        try {
            cursorImage = Image.createImage(imageName);
        } catch (final Exception e) {
        }
    }

    /**
     * paints a menu to the given graphics instance.
     */
    public void paint(final Graphics g) {
        // A hidden menu draws nothing, not even its fill.
        if (!visible) {
            return;
        }
        // Base row height used for paging and for the scroll-bar test; it grows by 3 when the
        // focused item is enabled.
        int lineHeight = 12;
        int topItemIndex = 0;
        int scroll_height = 100 * (textHeight - 2);
        int scroll_pos = 0;
        int scroll_bar_size = 0;
        //set cliping rectangle to the menu exact area.
        g.setClip(areaX, areaY, areaWidth, areaHeight);
        // fill the screen area.
        if (drawBackground) {
            if (fillColor == borderColor) {
                g.setColor(fillColor);
                g.fillRect(areaX, areaY, areaWidth, areaHeight);
            } else {
                g.setColor(borderColor);
                g.fillRect(areaX, areaY, areaWidth, areaHeight);
                g.setColor(fillColor);
                g.fillRect(areaX + 1, areaY + 1, areaWidth - 2, areaHeight - 2);
            }
        }
        boolean check = false;
        // Only the focused item's enabled flag decides whether the cursor is drawn and whether
        // rows count as 15 pixels.
        if (items != null && items.length > 0) {
            check = items[focusIndex].enabled;
        }
        if (check) {
            lineHeight += 3;
        }
        if (background != null) {
            // The background is centred on the centre of the area, not the content box.
            g.drawImage(background, areaX + areaWidth / 2, areaY + areaHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (iconImage != null) {
            // The icon is placed relative to the content origin, or relative to the background's
            // top-left corner when one is set, so it moves with the centred image.
            int xxx = contentX + iconOffset.x;
            int yyy = contentY + iconOffset.y;
            if (background != null) {
                xxx = areaX + areaWidth / 2 - background.getWidth() / 2 + iconOffset.x;
                yyy = areaY + areaHeight / 2 - background.getHeight() / 2 + iconOffset.y;
            }
            g.drawImage(iconImage, xxx, yyy, Graphics.LEFT | Graphics.TOP);
        }
        if (markerImage != null) {
            int xxx = contentX;
            int yyy = contentY;
            if (background != null) {
                xxx = areaX + areaWidth / 2 - background.getWidth() / 2;
                yyy = areaY + areaHeight / 2 - background.getHeight() / 2;
            }
            g.drawImage(markerImage, xxx, yyy, Graphics.LEFT | Graphics.TOP);
        }
        if (messageLines != null) {
            // Message lines span the full screen width from lineX and lineY, independent of the
            // content box, and use the plain font.
            drawLines(g, messageLines, lineX, lineY, GameEngine.screenWidth, false, messageAlignment, false);
        }
        // Items per page is textHeight divided by the row height; for example 99 / 15 = 6. When
        // there are more items than fit and the focus is past item 0, drawing starts at the
        // focused item so it lands on the top row. Otherwise drawing starts at item 0.
        final int itemsPerPage = textHeight / (lineHeight);
        if (items != null && items.length > itemsPerPage && focusIndex + itemsPerPage > itemsPerPage) {
            topItemIndex = focusIndex;
        }
        int drawY = 0;
        int scroll_temp = 0;
        if (items != null) {
            //draw menu items.
            for (int i = topItemIndex; i < items.length; i++) {
                //check if the menu instance was freed!!
                if (items == null) {
                    break;
                }
                int itemHeight;
                //check if this is the current segection.
                if (i == focusIndex && check) {
                    //a menu item can be disabled (ENABLED =false) so in
                    //this case no focus or no blink is applied.
                    itemHeight = items[i].drawItem(g, itemX, drawY + contentY, false, alignment, false);
                    // check for the cursor image drawing
                    if (cursorImage != null) {
                        // Puts the cursor 2 pixels left of the item's left edge, taken as itemX
                        // minus half the item width (the edge when the item is centred on itemX).
                        // It is vertically centred on the row and then raised by 1.
                        int ax = itemX - items[i].width / 2;
                        int ay = drawY + contentY;
                        ax = ax - (cursorImage.getWidth() + 2);
                        ay = ay - (cursorImage.getHeight() / 2 - lineHeight / 2);
                        ay -= 1;
                        // Restores the menu-area clip before drawing the cursor, so the cursor is
                        // cut at the area border whatever clip the item drawing left.
                        g.setClip(areaX, areaY, areaWidth, areaHeight);
                        g.drawImage(cursorImage, ax + blinkOffset, ay, Graphics.LEFT | Graphics.TOP);
                        // Every 350 ms of clock time, the cursor jumps between +1 and -1 pixels.
                        // If blinkTime lies more than 350 ms ahead of the clock, it is pulled back
                        // so the next flip comes within 350 ms.
                        if (GameClock.getLastTickTime() > blinkTime) {
                            blinkOffset = -blinkOffset;
                            blinkTime = GameClock.getLastTickTime() + 350;
                        } else if (blinkTime - GameClock.getLastTickTime() > 350) {
                            blinkTime = GameClock.getLastTickTime() + 350;
                        }
                    }
                } else {
                    itemHeight = items[i].drawItem(g, itemX, drawY + contentY, false, alignment, false);
                }
                // Each item is placed below the ones before it, using the height its own drawItem
                // returned plus a 2-pixel gap.
                drawY += (itemHeight + 2);
            }
            if (items != null) {
                // Scroll values are kept in hundredths of a pixel. Example: textHeight 99 and 10
                // items give scroll_height 97 and a bar size of 9700 / 10 = 970, that is 9.7
                // pixels. The bar is drawn only when the rows, 15 × 10 = 150, exceed textHeight.
                scroll_height = textHeight - 2;
                scroll_bar_size = 100 * scroll_height / items.length;
                if (lineHeight * items.length > textHeight) {
                    g.setClip(areaX, areaY, areaWidth, areaHeight);
                    //draw the background of the scroll bar.
                    scroll_temp = focusIndex * ((100 * scroll_height - scroll_bar_size) / items.length);
                    if (scroll_temp < 200) {
                        scroll_pos = 2;
                    } else if (scroll_temp > scroll_height * 100 - scroll_bar_size - 100) {
                        scroll_pos = scroll_height - scroll_bar_size / 100 - 1;
                    } else {
                        scroll_pos = scroll_temp / 100;
                    }
                    g.setColor(50, 0, 50);
                    // The track is a fixed 6-pixel column at the right edge of the screen, not of
                    // the area, running scroll_height pixels down from contentY.
                    g.fillRect(GameEngine.screenWidth - 6 - 1, contentY, 6, scroll_height);
                    g.setColor(200, 0, 0);
                    g.drawRect(GameEngine.screenWidth - 6 - 1, contentY, 6, scroll_height);
                    //scroll bar in red color.
                    g.setColor(255, 0, 0);
                    // A bar under 4 pixels is drawn 4 pixels tall; otherwise the size is converted
                    // from hundredths, so 970 becomes 9.
                    if (scroll_bar_size < 400) {
                        scroll_bar_size = 4;
                    } else {
                        scroll_bar_size /= 100;
                    }
                    // Keeps the bar 2 pixels above the bottom of the track. With scroll_height 97
                    // and size 9, any position past 86 is moved to 86.
                    if (scroll_pos + scroll_bar_size > scroll_height - 2) {
                        scroll_pos = scroll_height - (2 + scroll_bar_size);
                    }
                    g.fillRect(GameEngine.screenWidth - 6 + 1, scroll_pos + contentY, 3, scroll_bar_size);
                }
            }
        }
    }

    /**
     * Focuses the first enabled item by starting at 0 and stepping forward when item 0 is
     * disabled. Example: enabled flags false, false, true give focus 2. If the step does not land
     * on an enabled item, the focus returns to 0.
     */
    private void selectFirst() {
        focusIndex = 0;
        if (!items[focusIndex].enabled) {
            selectNext();
        }
        if (!items[focusIndex].enabled) {
            focusIndex = 0;
        }
    }

    /**
     * selects the previous option in the menu.
     */
    private void selectPrevious() {
        // Steps backward, skipping disabled items, until it finds an enabled one or comes back to
        // the starting item. With wrapAround off, going below index 0 restores the old focus and
        // stops at once.
        int old_focus = focusIndex;
        // make sure we dont pass all items
        do {
            --focusIndex;
            if (focusIndex < 0) {
                if (!wrapAround) {
                    focusIndex = old_focus;
                    return;
                } else {
                    focusIndex = items.length - 1;
                }
            }
        } while (old_focus != focusIndex && !items[focusIndex].enabled);
        // Back at the start: if any item is enabled, the focus stays where it was. If none is, the
        // focus moves one more step, so on an all-disabled list with wrapping on, focus 0 moves to
        // the last index.
        if (old_focus == focusIndex) {
            boolean notDisabled = false;
            for (int i = 0; i < items.length; i++) {
                if (items[i].enabled) {
                    notDisabled = true;
                }
            }
            if (!notDisabled) {
                // all items are disabled
                --focusIndex;
                if (focusIndex < 0) {
                    if (wrapAround) {
                        focusIndex = items.length - 1;
                    } else {
                        focusIndex = old_focus;
                    }
                }
            }
        }
    }

    /**
     * selects the next option in the menu.
     */
    private void selectNext() {
        // Mirror of selectPrevious going forward. Example with wrapping on, enabled flags false,
        // true, false and focus 1: it tries 2, wraps to 0 and reaches 1 again, so the focus stays
        // at 1.
        int old_focus = focusIndex;
        do {
            ++focusIndex;
            if (focusIndex >= items.length) {
                if (!wrapAround) {
                    focusIndex = old_focus;
                    return;
                } else {
                    focusIndex = 0;
                }
            }
        } while (old_focus != focusIndex && !items[focusIndex].enabled);
        if (old_focus == focusIndex) {
            boolean notDisabled = false;
            for (int i = 0; i < items.length; i++) {
                if (items[i].enabled) {
                    notDisabled = true;
                }
            }
            if (!notDisabled) {
                // all items are disabled
                ++focusIndex;
                if (focusIndex >= items.length) {
                    if (wrapAround) {
                        focusIndex = 0;
                    } else {
                        focusIndex = old_focus;
                    }
                }
            }
        }
    }

    /**
     * handles a menu key code.
     */
    public void handleKey(final int keyCode) {
        // Codes 14 and 13 move the focus forward and back. Codes 17 and 19 send the focused item
        // to the listener, which needs items to be non-null. Code 18 sends backItem, and other
        // codes are ignored.
        switch (keyCode) {
            case 14:
                selectNext();
                return;
            case 13:
                selectPrevious();
                return;
            case 17:
            case 19:
                // pass the focused item to the listener.
                if (listener != null) {
                    listener.handleMenuItem(items[focusIndex]);
                }
                break;
            case 18:
                if (backItem != null) {
                    // Only backItem is checked; listener must already be set for this key.
                    listener.handleMenuItem(backItem);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads both glyph images, then fills the glyph tables with a space width of 3. An IOException
     * on either image returns false before the tables are filled. Until a successful call, every
     * width is 0, so all text measures 0 pixels wide.
     */
    public static boolean loadFonts(final String fontFileName, final String highlightFontFileName) {
        try {
            fontImage = Image.createImage(fontFileName);
            highlightFontImage = Image.createImage(highlightFontFileName);
        } catch (final IOException e) {
            return false;
        }
        initCharTables((byte) 3);
        return true;
    }

    /**
     * Draws text anchored at startX: mode 0 starts there, 1 centres on it and 2 ends there;
     * drawOutlines picks the highlight image. Returns the sum of the advance widths plus 1, or 0
     * without drawing when the 12-pixel row would leave the screen vertically. Example: "Hi" has
     * widths 8 and 3, so it returns 12, and centred on 60 it starts at 54.
     */
    public static int drawText(final Graphics g, final String text, final int startX, final int y, final boolean drawOutlines,
            final int alignMode, final boolean lockScreen) {
        if (y < 0 || y + 12 > GameEngine.screenHeight) {
            return 0;
        }
        final int strLen = text.length();
        int x = startX;
        // Char codes are used directly as table indexes, so every character must be below 128.
        final int[] coords = new int[strLen];
        int i;
        int totalLen = 0;
        for (i = 0; i < strLen; i++) {
            coords[i] = text.charAt(i);
            totalLen += charWidths[coords[i]];
        }
        ++totalLen;
        switch (alignMode) {
            case 1:
                x = x - totalLen / 2;
                break;
            case 2:
                x = x - totalLen;
                break;
        }
        // lockScreen shifts the start so the whole string stays on screen; for example, a 12-pixel
        // string at x −5 moves to 0.
        if (lockScreen) {
            if (x < 0) {
                x = 0;
            } else if (x + totalLen > GameEngine.screenWidth) {
                x = GameEngine.screenWidth - totalLen;
            }
        }
        final int newY = y;
        int xOffset = 0;
        // Each glyph is drawn as the whole font image, shifted up by row × 12 and left by the
        // glyph offset, behind a clip 12 pixels tall so only that glyph's row shows.
        g.setClip(x, newY, totalLen, 12);
        for (i = 0; i < strLen; i++) {
            xOffset = coords[i];
            // Glyphs lying more than their own width beyond either side of the screen are not
            // drawn, but x still advances past them.
            if (x >= -charWidths[xOffset] && x <= GameEngine.screenWidth + charWidths[xOffset]) {
                if (drawOutlines) {
                    g.drawImage(highlightFontImage, x - charOffsets[xOffset], newY - charRowTable[xOffset] * 12, 0);
                } else {
                    g.drawImage(fontImage, x - charOffsets[xOffset], newY - charRowTable[xOffset] * 12, 0);
                }
            }
            x += charWidths[xOffset];
            // After a space, the clip's left edge moves to the new x while its width stays
            // totalLen, so later glyph images cannot paint left of that point.
            if (text.charAt(i) == ' ') {
                g.setClip(x, newY, totalLen, 12);
            }
        }
        // Leaves the clip set to the whole screen, not to whatever clip the caller had before.
        g.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        return totalLen;
    }

    /**
     * Works like drawText, except that centre mode centres within the widthCanvas pixels starting
     * at startX. Example: startX 0, widthCanvas 128 and a 12-pixel string start at 64 − 6 = 58.
     * Right mode still ends at startX and ignores widthCanvas.
     */
    public static int drawTextAt(final Graphics g, final String text, final int startX, final int y, final int widthCanvas, final boolean drawOutlines,
            final int alignMode, final boolean lockScreen) {
        if (y < 0 || y + 12 > GameEngine.screenHeight) {
            return 0;
        }
        final int strLen = text.length();
        int x = startX;
        final int[] coords = new int[strLen];
        int i;
        int totalLen = 0;
        for (i = 0; i < strLen; i++) {
            coords[i] = text.charAt(i);
            totalLen += charWidths[coords[i]];
        }
        ++totalLen;
        switch (alignMode) {
            case 1:
                x = startX + widthCanvas / 2;
                x = x - totalLen / 2;
                break;
            case 2:
                x = x - totalLen;
                break;
        }
        if (lockScreen) {
            if (x < 0) {
                x = 0;
            } else if (x + totalLen > GameEngine.screenWidth) {
                x = GameEngine.screenWidth - totalLen;
            }
        }
        final int newY = y;
        int xOffset = 0;
        g.setClip(x, newY, totalLen, 12);
        for (i = 0; i < strLen; i++) {
            xOffset = coords[i];
            if (x >= -charWidths[xOffset] && x <= GameEngine.screenWidth + charWidths[xOffset]) {
                if (drawOutlines) {
                    g.drawImage(highlightFontImage, x - charOffsets[xOffset], newY - charRowTable[xOffset] * 12, 0);
                } else {
                    g.drawImage(fontImage, x - charOffsets[xOffset], newY - charRowTable[xOffset] * 12, 0);
                }
            }
            x += charWidths[xOffset];
            if (text.charAt(i) == ' ') {
                g.setClip(x, newY, totalLen, 12);
            }
        }
        g.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        return totalLen;
    }

    public static void drawLines(final Graphics g, final String[] menuLines, final int offsetX, int offsetY, final int limitWidth,
            final boolean top0bot1, final int align, final boolean scroll) {
        if (menuLines == null) {
            return;
        }
        if (limitWidth == 0) {
            return;
        }
        if (g == null) {
            return;
        }
        final int numLines = menuLines.length;
        int y = offsetY;
        if (top0bot1) {
            // With top0bot1 set, offsetY is the bottom edge: 3 lines at 100 start at 100 − 36 − 1
            // = 63.
            y = offsetY - numLines * (12) - 1;
        }
        for (int i = 0; i < numLines; i++) {
            drawTextAt(g, menuLines[i], offsetX, y, limitWidth, scroll, align, true);
            y += 12;
        }
    }

    /**
     * Splits text into lines no wider than maxWidth pixels by glyph width, breaking only at spaces
     * and at CR or LF; a single over-wide word takes its own line unsplit. Returns null when
     * maxWidth is under 20, the input itself when no break was needed, and otherwise an array
     * sized to the lines used.
     */
    public static String[] wrapText(final String text, final int maxWidth, final int maxLines) {
        if (maxWidth < 20) {
            return null;
        }
        // Only maxLines slots exist. Text needing more lines overflows the index, or a character
        // has no width entry; the catch below swallows it and returns the lines filled so far.
        String[] lines = new String[maxLines];
        lines[0] = "";
        int lineIndex = 0;
        try {
            final String textUpdate = text;
            final int stringLength = text.length();
            final int endIndex = stringLength - 1;
            // lineLengthCh holds the pixel width already placed on the current line; lineLengthPx
            // holds the width of the word being collected, including its trailing space.
            int lineLengthCh = 0;
            int lineLengthPx = 0;
            String lastWord = "";
            int xOffset = 0;
            //main character parsing loop.
            char ch = 0;
            for (int i = 0; i < stringLength; i++) {
                ch = textUpdate.charAt(i);
                char aChar = ch;
                char newChar = ch;
                if (aChar != '\n' && newChar != '\r') {
                    xOffset = charWidths[aChar];
                    lineLengthPx += xOffset;
                    lastWord = lastWord + String.valueOf(newChar);
                    if (newChar == ' ') {
                        // append the word if it still fits on the current line,
                        // otherwise start a new line with it.
                        if (lineLengthPx - xOffset + lineLengthCh < maxWidth) {
                            lines[lineIndex] += lastWord;
                            lineLengthCh += lineLengthPx;
                            lineLengthPx = 0;
                            lastWord = "";
                        } else {
                            // A line finished by wrapping is trimmed, which drops its trailing
                            // space; lines finished by a break or by the final word keep theirs.
                            lines[lineIndex] = lines[lineIndex].trim();
                            ++lineIndex;
                            lines[lineIndex] = lastWord;
                            lastWord = "";
                            lineLengthCh = lineLengthPx;
                            lineLengthPx = 0;
                        }
                    }
                } else {
                    // A CR or LF puts the pending word on the current line if it fits, or on its
                    // own line if not, then opens a fresh empty line.
                    if (lineLengthPx + lineLengthCh < maxWidth) {
                        lines[lineIndex] = lines[lineIndex] + lastWord;
                    } else {
                        if (lastWord != "") {
                            lines[++lineIndex] = lastWord;
                        }
                    }
                    ++lineIndex;
                    lines[lineIndex] = "";
                    lastWord = "";
                    lineLengthCh = lineLengthPx = 0;
                    // skip the second character of a CR/LF pair.
                    if (i < endIndex && textUpdate.charAt(i + 1) + newChar == 23) {
                        ++i;
                    }
                }
            }
            // The last word has no trailing space and goes through the same fit test as a word
            // ended by a break.
            if (lastWord != "") {
                if (lineLengthPx + lineLengthCh < maxWidth) {
                    lines[lineIndex] = lines[lineIndex] + lastWord;
                } else {
                    lines[++lineIndex] = lastWord;
                }
            }
            // With no break taken, the input string is returned unchanged and untrimmed as the
            // only line.
            if (lineIndex == 0) {
                //copy the original string to lines array.
                lines = new String[1];
                lines[0] = text;
            } else {
                lines = copyLines(lines, lineIndex + 1);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            lines = copyLines(lines, Math.min(lineIndex + 1, maxLines));
        }
        return lines;
    }

    /**
     * Reads a resource one byte at a time and casts each byte straight to a char, so multi-byte
     * encodings are not decoded. Returns null after printing the error when the resource is
     * missing, since the null stream throws on read, or when reading fails.
     */
    public static String loadString(final String filename) {
        String text = "";
        final byte[] buffer = new byte[1];
        try {
            InputStream is = new Object().getClass().getResourceAsStream(filename);
            while (is.read(buffer) != -1) {
                text = text + ((char) buffer[0]);
            }
            is.close();
            return text;
        } catch (final Exception e) {
            e.printStackTrace();
            System.out.println(("LoadString: " + filename + " could not be loaded."));
            return null;
        }
    }

    /**
     * Returns the first length entries of sourceArray in a new array; if length exceeds the source
     * size, the extra slots stay null. A null source or a length under 1 gives a single empty
     * string.
     */
    private static String[] copyLines(final String[] sourceArray, final int length) {
        if (sourceArray == null || length < 1) {
            return new String[]{""};
        }
        final String[] newArray = new String[length];
        if (length < sourceArray.length) {
            System.arraycopy(sourceArray, 0, newArray, 0, length);
        } else {
            System.arraycopy(sourceArray, 0, newArray, 0, sourceArray.length);
        }
        return newArray;
    }

    /**
     * Fills the three glyph tables for codes 0 to 127, with letterSpace as the advance width of
     * the space character. Entries with width 0 take no horizontal room when text is measured or
     * drawn.
     */
    private static void initCharTables(final byte letterSpace) {
        /* control characters and space */
        charRowTable[0] = 82;
        charWidths[0] = 0;
        charOffsets[0] = 0;
        charRowTable[1] = 82;
        charWidths[1] = 0;
        charOffsets[1] = 0;
        charRowTable[2] = 82;
        charWidths[2] = 0;
        charOffsets[2] = 0;
        charRowTable[3] = 82;
        charWidths[3] = 0;
        charOffsets[3] = 0;
        charRowTable[4] = 82;
        charWidths[4] = 0;
        charOffsets[4] = 0;
        charRowTable[5] = 82;
        charWidths[5] = 0;
        charOffsets[5] = 0;
        charRowTable[6] = 82;
        charWidths[6] = 0;
        charOffsets[6] = 0;
        charRowTable[7] = 82;
        charWidths[7] = 0;
        charOffsets[7] = 0;
        charRowTable[8] = 82;
        charWidths[8] = 0;
        charOffsets[8] = 0;
        charRowTable[9] = 82;
        charWidths[9] = 0;
        charOffsets[9] = 0;
        charRowTable[10] = 82;
        charWidths[10] = 0;
        charOffsets[10] = 0;
        charRowTable[11] = 82;
        charWidths[11] = 0;
        charOffsets[11] = 0;
        charRowTable[12] = 82;
        charWidths[12] = 0;
        charOffsets[12] = 0;
        charRowTable[13] = 82;
        charWidths[13] = 0;
        charOffsets[13] = 0;
        charRowTable[14] = 82;
        charWidths[14] = 0;
        charOffsets[14] = 0;
        charRowTable[15] = 82;
        charWidths[15] = 0;
        charOffsets[15] = 0;
        charRowTable[16] = 82;
        charWidths[16] = 0;
        charOffsets[16] = 0;
        charRowTable[17] = 82;
        charWidths[17] = 0;
        charOffsets[17] = 0;
        charRowTable[18] = 82;
        charWidths[18] = 0;
        charOffsets[18] = 0;
        charRowTable[19] = 82;
        charWidths[19] = 0;
        charOffsets[19] = 0;
        charRowTable[20] = 82;
        charWidths[20] = 0;
        charOffsets[20] = 0;
        charRowTable[21] = 82;
        charWidths[21] = 0;
        charOffsets[21] = 0;
        charRowTable[22] = 82;
        charWidths[22] = 0;
        charOffsets[22] = 0;
        charRowTable[23] = 82;
        charWidths[23] = 0;
        charOffsets[23] = 0;
        charRowTable[24] = 82;
        charWidths[24] = 0;
        charOffsets[24] = 0;
        charRowTable[25] = 82;
        charWidths[25] = 0;
        charOffsets[25] = 0;
        charRowTable[26] = 82;
        charWidths[26] = 0;
        charOffsets[26] = 0;
        charRowTable[27] = 82;
        charWidths[27] = 0;
        charOffsets[27] = 0;
        charRowTable[28] = 82;
        charWidths[28] = 0;
        charOffsets[28] = 0;
        charRowTable[29] = 82;
        charWidths[29] = 0;
        charOffsets[29] = 0;
        charRowTable[30] = 82;
        charWidths[30] = 0;
        charOffsets[30] = 0;
        charRowTable[31] = 82;
        charWidths[31] = 0;
        charOffsets[31] = 0;
        charRowTable[32] = 82;
        charWidths[32] = letterSpace;
        charOffsets[32] = 0;
        /* "!\"#$%&'()*+,-./" */
        charRowTable[33] = 62;
        charWidths[33] = 3;
        charOffsets[33] = 4;
        charRowTable[34] = 81;
        charWidths[34] = 5;
        charOffsets[34] = 3;
        charRowTable[35] = 63;
        charWidths[35] = 7;
        charOffsets[35] = 1;
        charRowTable[36] = 64;
        charWidths[36] = 7;
        charOffsets[36] = 2;
        charRowTable[37] = 65;
        charWidths[37] = 11;
        charOffsets[37] = 0;
        charRowTable[38] = 67;
        charWidths[38] = 8;
        charOffsets[38] = 2;
        charRowTable[39] = 73;
        charWidths[39] = 4;
        charOffsets[39] = 3;
        charRowTable[40] = 68;
        charWidths[40] = 5;
        charOffsets[40] = 3;
        charRowTable[41] = 69;
        charWidths[41] = 5;
        charOffsets[41] = 2;
        charRowTable[42] = 66;
        charWidths[42] = 7;
        charOffsets[42] = 2;
        charRowTable[43] = 71;
        charWidths[43] = 7;
        charOffsets[43] = 1;
        charRowTable[44] = 74;
        charWidths[44] = 4;
        charOffsets[44] = 2;
        charRowTable[45] = 70;
        charWidths[45] = 5;
        charOffsets[45] = 3;
        charRowTable[46] = 75;
        charWidths[46] = 3;
        charOffsets[46] = 3;
        charRowTable[47] = 78;
        charWidths[47] = 6;
        charOffsets[47] = 2;
        /* "0123456789" */
        charRowTable[48] = 52;
        charWidths[48] = 7;
        charOffsets[48] = 2;
        charRowTable[49] = 53;
        charWidths[49] = 5;
        charOffsets[49] = 3;
        charRowTable[50] = 54;
        charWidths[50] = 7;
        charOffsets[50] = 2;
        charRowTable[51] = 55;
        charWidths[51] = 7;
        charOffsets[51] = 2;
        charRowTable[52] = 56;
        charWidths[52] = 7;
        charOffsets[52] = 2;
        charRowTable[53] = 57;
        charWidths[53] = 7;
        charOffsets[53] = 2;
        charRowTable[54] = 58;
        charWidths[54] = 7;
        charOffsets[54] = 2;
        charRowTable[55] = 59;
        charWidths[55] = 7;
        charOffsets[55] = 2;
        charRowTable[56] = 60;
        charWidths[56] = 7;
        charOffsets[56] = 2;
        charRowTable[57] = 61;
        charWidths[57] = 7;
        charOffsets[57] = 2;
        /* ":;<=>?@" */
        charRowTable[58] = 76;
        charWidths[58] = 3;
        charOffsets[58] = 3;
        charRowTable[59] = 77;
        charWidths[59] = 4;
        charOffsets[59] = 2;
        charRowTable[60] = 82;
        charWidths[60] = 0;
        charOffsets[60] = 0;
        charRowTable[61] = 72;
        charWidths[61] = 7;
        charOffsets[61] = 1;
        charRowTable[62] = 82;
        charWidths[62] = 0;
        charOffsets[62] = 0;
        charRowTable[63] = 79;
        charWidths[63] = 6;
        charOffsets[63] = 3;
        charRowTable[64] = 80;
        charWidths[64] = 10;
        charOffsets[64] = 1;
        /* "ABCDEFGHIJKLMNO" */
        charRowTable[65] = 0;
        charWidths[65] = 8;
        charOffsets[65] = 2;
        charRowTable[66] = 1;
        charWidths[66] = 7;
        charOffsets[66] = 2;
        charRowTable[67] = 2;
        charWidths[67] = 8;
        charOffsets[67] = 2;
        charRowTable[68] = 3;
        charWidths[68] = 8;
        charOffsets[68] = 2;
        charRowTable[69] = 4;
        charWidths[69] = 7;
        charOffsets[69] = 2;
        charRowTable[70] = 5;
        charWidths[70] = 7;
        charOffsets[70] = 2;
        charRowTable[71] = 6;
        charWidths[71] = 8;
        charOffsets[71] = 2;
        charRowTable[72] = 7;
        charWidths[72] = 8;
        charOffsets[72] = 2;
        charRowTable[73] = 8;
        charWidths[73] = 5;
        charOffsets[73] = 3;
        charRowTable[74] = 9;
        charWidths[74] = 6;
        charOffsets[74] = 2;
        charRowTable[75] = 10;
        charWidths[75] = 7;
        charOffsets[75] = 2;
        charRowTable[76] = 11;
        charWidths[76] = 7;
        charOffsets[76] = 2;
        charRowTable[77] = 12;
        charWidths[77] = 9;
        charOffsets[77] = 2;
        charRowTable[78] = 13;
        charWidths[78] = 8;
        charOffsets[78] = 2;
        charRowTable[79] = 14;
        charWidths[79] = 9;
        charOffsets[79] = 2;
        /* "PQRSTUVWXYZ" */
        charRowTable[80] = 15;
        charWidths[80] = 7;
        charOffsets[80] = 2;
        charRowTable[81] = 16;
        charWidths[81] = 9;
        charOffsets[81] = 2;
        charRowTable[82] = 17;
        charWidths[82] = 7;
        charOffsets[82] = 2;
        charRowTable[83] = 18;
        charWidths[83] = 7;
        charOffsets[83] = 2;
        charRowTable[84] = 19;
        charWidths[84] = 9;
        charOffsets[84] = 2;
        charRowTable[85] = 20;
        charWidths[85] = 8;
        charOffsets[85] = 2;
        charRowTable[86] = 21;
        charWidths[86] = 8;
        charOffsets[86] = 2;
        charRowTable[87] = 22;
        charWidths[87] = 9;
        charOffsets[87] = 2;
        charRowTable[88] = 23;
        charWidths[88] = 7;
        charOffsets[88] = 2;
        charRowTable[89] = 24;
        charWidths[89] = 7;
        charOffsets[89] = 2;
        charRowTable[90] = 25;
        charWidths[90] = 7;
        charOffsets[90] = 2;
        /* "[\]^_`" */
        charRowTable[91] = 82;
        charWidths[91] = 0;
        charOffsets[91] = 0;
        charRowTable[92] = 82;
        charWidths[92] = 0;
        charOffsets[92] = 0;
        charRowTable[93] = 82;
        charWidths[93] = 0;
        charOffsets[93] = 0;
        charRowTable[94] = 82;
        charWidths[94] = 0;
        charOffsets[94] = 0;
        charRowTable[95] = 82;
        charWidths[95] = 0;
        charOffsets[95] = 0;
        charRowTable[96] = 82;
        charWidths[96] = 0;
        charOffsets[96] = 0;
        /* "abcdefghijkl" */
        charRowTable[97] = 26;
        charWidths[97] = 6;
        charOffsets[97] = 2;
        charRowTable[98] = 27;
        charWidths[98] = 6;
        charOffsets[98] = 2;
        charRowTable[99] = 28;
        charWidths[99] = 6;
        charOffsets[99] = 3;
        charRowTable[100] = 29;
        charWidths[100] = 6;
        charOffsets[100] = 2;
        charRowTable[101] = 30;
        charWidths[101] = 6;
        charOffsets[101] = 2;
        charRowTable[102] = 31;
        charWidths[102] = 6;
        charOffsets[102] = 2;
        charRowTable[103] = 32;
        charWidths[103] = 6;
        charOffsets[103] = 2;
        charRowTable[104] = 33;
        charWidths[104] = 6;
        charOffsets[104] = 2;
        charRowTable[105] = 34;
        charWidths[105] = 3;
        charOffsets[105] = 4;
        charRowTable[106] = 35;
        charWidths[106] = 5;
        charOffsets[106] = 2;
        charRowTable[107] = 36;
        charWidths[107] = 6;
        charOffsets[107] = 2;
        charRowTable[108] = 37;
        charWidths[108] = 3;
        charOffsets[108] = 4;
        /* "mnopqrstuvw" */
        charRowTable[109] = 38;
        charWidths[109] = 9;
        charOffsets[109] = 2;
        charRowTable[110] = 39;
        charWidths[110] = 6;
        charOffsets[110] = 2;
        charRowTable[111] = 40;
        charWidths[111] = 6;
        charOffsets[111] = 2;
        charRowTable[112] = 41;
        charWidths[112] = 6;
        charOffsets[112] = 2;
        charRowTable[113] = 42;
        charWidths[113] = 6;
        charOffsets[113] = 2;
        charRowTable[114] = 43;
        charWidths[114] = 5;
        charOffsets[114] = 3;
        charRowTable[115] = 44;
        charWidths[115] = 6;
        charOffsets[115] = 3;
        charRowTable[116] = 45;
        charWidths[116] = 6;
        charOffsets[116] = 2;
        charRowTable[117] = 46;
        charWidths[117] = 6;
        charOffsets[117] = 2;
        charRowTable[118] = 47;
        charWidths[118] = 6;
        charOffsets[118] = 2;
        charRowTable[119] = 48;
        charWidths[119] = 7;
        charOffsets[119] = 2;
        /* "xyz{|}~" and DEL */
        charRowTable[120] = 49;
        charWidths[120] = 6;
        charOffsets[120] = 2;
        charRowTable[121] = 50;
        charWidths[121] = 6;
        charOffsets[121] = 2;
        charRowTable[122] = 51;
        charWidths[122] = 5;
        charOffsets[122] = 3;
        charRowTable[123] = 82;
        charWidths[123] = 0;
        charOffsets[123] = 0;
        charRowTable[124] = 82;
        charWidths[124] = 0;
        charOffsets[124] = 0;
        charRowTable[125] = 82;
        charWidths[125] = 0;
        charOffsets[125] = 0;
        charRowTable[126] = 82;
        charWidths[126] = 0;
        charOffsets[126] = 0;
        charRowTable[127] = 82;
        charWidths[127] = 0;
        charOffsets[127] = 0;
    }
}
