/*
 * Keeps up to MAX_BUTTON_NUM BitButton objects in creation order and passes drawing and touch
 * events on to them. The NewButton variants differ only in how they decode the bitmap. A button's
 * index is its creation order, and the same index is what OnClick, OnMove and OnMouseUp return and
 * what SetButtonPos and GetButton take. Press events go to OnClick and release events to
 * OnMouseUp, which sets and clears each button's pressed flag.
 */
package net.melsalia.mj2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.melsalia.utils.Utils;

public class BitButtonArray
{
    public static final int MAX_BUTTON_NUM=50;

    /**
     * Number of filled slots; the loops visit only indices below it, so the null slots past it are
     * never touched.
     */
    private int count;

    BitButton [] buttons;

    public BitButtonArray() {
        count=0;
        buttons=new BitButton[MAX_BUTTON_NUM];
    }

    public void NewButton(Resources res,int resource,String hint) {
        // A button is added only while count is below MAX_BUTTON_NUM-1, which with 50 allows
        // indices 0 to 48. Later calls add nothing.
        if(count<MAX_BUTTON_NUM-1) {
            buttons[count]=new BitButton();

        	BitmapFactory.Options opts = new BitmapFactory.Options();
			// Setting inDensity equal to inTargetDensity makes BitmapFactory skip density scaling,
			// so the bitmap keeps the pixel size of the resource.
			opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
			opts.inDensity=opts.inTargetDensity;
			buttons[count].bitButton = BitmapFactory.decodeResource(res, resource, opts);

            count++;
        }
    }

    public void NewButton1280(Resources res,int resource,String hint) {
        if(count<MAX_BUTTON_NUM-1) {
            buttons[count]=new BitButton();
            buttons[count].bitButton=From1280(res,resource);
            count++;
        }
    }

    public void NewButton800(Resources res,int resource,String hint) {
        if(count<MAX_BUTTON_NUM-1) {
            buttons[count]=new BitButton();
            buttons[count].bitButton=Utils.decode800(res,resource);
            count++;
        }
    }


    public Bitmap From1280(Resources res,int resId) {
        // Only an exact 1280x720 screen decodes the image without scaling; every other size goes
        // through Utils.decode1280.
        if(MelsaliaApplication.getInstance().screenWidth==1280&&
                MelsaliaApplication.getInstance().screenHeight==720) {
            return Utils.decodeUnscaled(res,resId);
        }
        else {
            return Utils.decode1280(res,resId);
        }
    }

    public void Draw(Canvas canvas) {
        // Buttons are drawn in index order, so a later button paints over an earlier one where
        // they overlap.
        for(int i=0; i<count; i++) {
            buttons[i].Draw(canvas);
        }
    }

    public void SetButtonPos(int index,int x,int y) {
        buttons[index].SetPos(x,y);
    }

    public int OnClick(int x, int y) {
        // Returns the first index that accepts the point, or -1 if none does. The loop stops
        // there, so only that button gets pressed set.
        for (int i=0; i<count; i++) {
            if (buttons[i].OnClick(x,y)) {
                return i;
            }
        }
        return -1;
    }

    //返回坐标所在的按钮序号
    public int OnMove(int x,int y)
    {
        for(int i=0; i<count; i++) {
            if (buttons[i].OnMove(x,y)) {
                return i;
            }
        }
        return -1;
    }

    public int OnMouseUp(int x, int y) {
        // Stops at the first button that reports a click, so buttons after it keep their pressed
        // flag until a later release reaches them.
        for (int i=0; i<count; i++) {
            if (buttons[i].OnMouseUp(x,y)) {
                return i;
            }
        }
        return -1;
    }

    public BitButton GetButton(int index)
    {
        // An out-of-range index returns buttons[0] instead of throwing; before any button exists,
        // that slot is null.
        if(index<0 || index>=count) return buttons[0];
        return buttons[index];
    }

    public void destroy()
    {
        // Releases the bitmaps but leaves count and the array unchanged.
        for(int i=0; i<count; i++)
            if(buttons[i]!=null) buttons[i].destroy();
    }
}
