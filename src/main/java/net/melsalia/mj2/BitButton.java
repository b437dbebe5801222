/*
 * Holds one on-screen button made of bitmaps: a normal image, an optional pressed image and an
 * optional gray image, all drawn at one stored top-left position. Touch handling takes two steps.
 * OnClick sets pressed when the point lands inside a visible, enabled button. OnMouseUp then
 * reports a click only if pressed is still set and the release point is also inside, and it clears
 * pressed either way. Draw reads pressed to pick the image, so a press shows the down bitmap until
 * release. The bitmaps are assigned from outside, and destroy recycles them.
 */
package net.melsalia.mj2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitButton
{
    public Bitmap bitButton;

    //不可用时是否绘制灰色图片
    boolean useGrayImage = false;

    public Bitmap bitButtonDown;
	/**
	 * OnClick sets this and OnMouseUp clears it; Draw shows bitButtonDown while it is true.
	 */
	boolean pressed;

    public Bitmap bitButtonGray;

    /**
     * OnClick accepts a press and Draw shows the normal image only when both of these are true;
     * OnMove and OnMouseUp do not check them.
     */
    public boolean Enabled;
    public boolean Visibled;

    /**
     * Top-left corner in canvas pixels, changed through SetPos.
     */
    int posX;
    int posY;

	public int m_nHaveSound;

    String caption;

	public boolean	Transparent;

    public boolean ShowHint;
    public String Hint;

    public BitButton() {
        posX = 0;
        posY = 0;
        Enabled = true;
        Visibled = true;
        bitButtonDown = null;
        pressed = false;

        bitButtonGray = null;
    }

    public BitButton(Resources res, int resource) {


        posX = 0;
        posY = 0;
        Enabled = true;
        Visibled = true;
        bitButtonDown = null;
        pressed = false;
    }

	public void SetCaption(String str)
	{
		caption=str;
	} //SetCaption


    public void SetEnabled(boolean enabled) {
    }

    /**
     * Visible and enabled draws the down image while pressed, falling back to bitButton if there
     * is none. Visible and disabled draws the gray image only when it exists and useGrayImage is
     * set. Invisible draws nothing.
     */
    public void Draw(Canvas canvas) {


        if (Visibled && Enabled) {
            Bitmap curbit;
            curbit = bitButton;
            if (pressed && bitButtonDown != null)
                curbit = bitButtonDown;
            canvas.drawBitmap(curbit, posX, posY, null);


        } else if (Visibled && Enabled == false && bitButtonGray != null) {
            if (!useGrayImage) return;
            Bitmap curbit;
            curbit = bitButtonGray;
            canvas.drawBitmap(curbit, posX, posY, null);

        }

    }

    public void SetPos(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * Measures only the normal bitmap and returns 0 when it is absent; the pressed and gray images
     * are not considered.
     */
    public int GetWidth() {
        if (bitButton == null) return 0;

        return bitButton.getWidth();
    }

    public int GetHeight() {
        if (bitButton == null) return 0;
        return bitButton.getHeight();
    }

    //检查是否按下了按钮
    public boolean OnClick(int x, int y) {

        if (Visibled && Enabled) {
            // Both edges are inclusive. For example, a 100x40 bitmap at (10,20) accepts x from 10
            // to 110 and y from 20 to 60. bitButton must be set, because its size is read
            // directly.
            if (x >= posX && y >= posY && x <= posX + bitButton.getWidth() && y <= posY + bitButton.getHeight()) {
                pressed = true;
                return true;
            }
        }
        return false;
    }

	//检查坐标是否在按钮内
	public boolean OnMove(int x,int y)
	{
	    // Same inclusive bounds as OnClick, but it ignores Visibled and Enabled and leaves pressed
	    // unchanged.
	    if(x>=posX&&y>=posY&&x<=posX+bitButton.getWidth()&&y<=posY+bitButton.getHeight())
		{
		    return true;
		}
		return false;
	}



    public boolean OnMouseUp(int x, int y) {
        // Only a release that follows an accepted OnClick can return true, and the release must
        // also be inside, so sliding off the button cancels the click.
        if (pressed) {

            //return on click inside

            if (x >= posX && y >= posY && x <= posX + bitButton.getWidth() && y <= posY + bitButton.getHeight()) {
                pressed = false;
                return true;

            }
        }
        // Every other release ends here, so pressed is reset and Draw goes back to the normal
        // image.
        pressed = false;
        return false;
    }

    public void destroy() {
        // Nulling each bitmap after recycle lets a repeated destroy call skip images already
        // released.
        if (bitButton != null) {
            bitButton.recycle();
            bitButton = null;
        }

        if (bitButtonDown != null) {
            bitButtonDown.recycle();
            bitButtonDown = null;
        }

        if (bitButtonGray != null) {
            bitButtonGray.recycle();
            bitButtonGray = null;
        }
    }
}
