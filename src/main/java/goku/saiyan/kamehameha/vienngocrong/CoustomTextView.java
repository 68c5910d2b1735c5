/*
 * A plain TextView subclass that keeps only the constructor layout inflation calls, adding no
 * behaviour.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The loading text of activity_main (tvLoad).
 */
public class CoustomTextView extends TextView {
    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
