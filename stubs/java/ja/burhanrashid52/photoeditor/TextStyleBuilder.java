// Stand-in for PhotoEditor's TextStyleBuilder: the style given to a text overlay.
package ja.burhanrashid52.photoeditor;

import android.widget.TextView;

public class TextStyleBuilder {
    private Integer textColor;

    public void withTextColor(int color) {
        textColor = color;
    }

    void applyStyle(TextView textView) {
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
    }
}
