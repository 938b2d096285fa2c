// Stand-in for PhotoEditor (ja.burhanrashid52.photoeditor.PhotoEditor): adds text and image
// overlays to a PhotoEditorView, each draggable (and pinch-scalable: images always, text when
// setPinchTextScalable(true)); a tap selects an overlay (framed helper box) and a tap on text
// reports it for editing. saveAsFile writes the picture with its overlays as a PNG on a worker
// thread and answers on the main thread.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView parentView;
    private final boolean pinchTextScalable;
    private final Map<View, ViewType> addedViews = new LinkedHashMap<>();
    private OnPhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        pinchTextScalable = builder.pinchTextScalable;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    public void addText(String text, TextStyleBuilder styleBuilder) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        styleBuilder.applyStyle(textView);
        addOverlay(textView, ViewType.TEXT, pinchTextScalable);
    }

    public void editText(View rootView, String text, TextStyleBuilder styleBuilder) {
        TextView textView = (TextView) ((FrameLayout) rootView).getChildAt(0);
        textView.setText(text);
        styleBuilder.applyStyle(textView);
    }

    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        addOverlay(imageView, ViewType.IMAGE, true);
    }

    public void clearHelperBox() {
        for (View view : addedViews.keySet()) {
            view.setBackground(null);
        }
    }

    public void saveAsFile(final String imagePath, final SaveSettings saveSettings, final OnSaveListener onSaveListener) {
        clearHelperBox();
        final Handler main = new Handler(Looper.getMainLooper());
        final Bitmap bitmap;
        try {
            bitmap = compose(saveSettings.isTransparencyEnabled());
        } catch (RuntimeException e) {
            onSaveListener.onFailure(e);
            return;
        }
        Thread worker = new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                main.post(() -> onSaveListener.onFailure(e));
                return;
            }
            main.post(() -> {
                if (saveSettings.isClearViewsEnabled()) {
                    clearAllViews();
                }
                onSaveListener.onSuccess(imagePath);
            });
        }, "photoeditor-save");
        worker.setDaemon(true);
        worker.start();
    }

    // Draws the editor over the area where the source picture is shown.
    private Bitmap compose(boolean transparent) {
        ImageView source = parentView.getSource();
        Drawable picture = source.getDrawable();
        RectF shown = new RectF(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight());
        source.getImageMatrix().mapRect(shown);
        shown.offset(source.getLeft() + source.getPaddingLeft(), source.getTop() + source.getPaddingTop());
        Bitmap bitmap = Bitmap.createBitmap(Math.round(shown.width()), Math.round(shown.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!transparent) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.translate(-shown.left, -shown.top);
        parentView.draw(canvas);
        return bitmap;
    }

    private void clearAllViews() {
        for (Map.Entry<View, ViewType> entry : new ArrayList<>(addedViews.entrySet())) {
            parentView.removeView(entry.getKey());
            addedViews.remove(entry.getKey());
            listener.onRemoveViewListener(entry.getValue(), addedViews.size());
        }
    }

    private void addOverlay(View content, ViewType viewType, boolean scalable) {
        clearHelperBox();
        FrameLayout root = new FrameLayout(context);
        int padding = Math.round(6 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(content);
        // Only this border marks the selected overlay in this stub. The library's frame also has a
        // close button that removes the overlay, while here overlays are removed only by
        // clearAllViews after a save with clearing enabled.
        root.setBackground(helperBox());
        root.setOnTouchListener(new OverlayTouchListener(root, viewType, scalable));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentView.addView(root, params);
        addedViews.put(root, viewType);
        // A listener must be set before any overlay is added, touched or cleared, because it is
        // called here without a null check. The library skips these calls when no listener is set.
        listener.onAddViewListener(viewType, addedViews.size());
    }

    private GradientDrawable helperBox() {
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.TRANSPARENT);
        box.setStroke(Math.round(context.getResources().getDisplayMetrics().density), Color.DKGRAY);
        return box;
    }

    // Drags an overlay, pinch-scales it when allowed, and treats a touch that did not move as a tap.
    private class OverlayTouchListener implements View.OnTouchListener {
        private final View root;
        private final ViewType viewType;
        private final boolean scalable;
        private final ScaleGestureDetector scaleDetector;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean moved;

        OverlayTouchListener(View root, ViewType viewType, boolean scalable) {
            this.root = root;
            this.viewType = viewType;
            this.scalable = scalable;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    root.setScaleX(root.getScaleX() * detector.getScaleFactor());
                    root.setScaleY(root.getScaleY() * detector.getScaleFactor());
                    moved = true;
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (scalable) {
                scaleDetector.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    moved = false;
                    listener.onStartViewChangeListener(viewType);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                        break;
                    }
                    if (!moved && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < touchSlop) {
                        break;
                    }
                    moved = true;
                    root.setTranslationX(root.getTranslationX() + event.getRawX() - lastX);
                    root.setTranslationY(root.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onStopViewChangeListener(viewType);
                    if (!moved) {
                        clearHelperBox();
                        root.setBackground(helperBox());
                        if (viewType == ViewType.TEXT) {
                            TextView textView = (TextView) ((FrameLayout) root).getChildAt(0);
                            listener.onEditTextChangeListener(root, textView.getText().toString(), textView.getCurrentTextColor());
                        }
                    }
                    break;
            }
            return true;
        }
    }

    public interface OnSaveListener {

        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean pinchTextScalable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
