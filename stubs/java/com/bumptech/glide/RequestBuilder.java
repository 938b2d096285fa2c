// Stand-in for Glide 4's RequestBuilder: loads an http(s) URL (through okhttp), a file path, a
// file:///android_asset/ path or a drawable resource on a worker thread, applies override,
// centerCrop and a bitmap transformation, and hands the result to a view, a target or a future.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<TranscodeType> {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-load");
        t.setDaemon(true);
        return t;
    });
    // The latest request for each view (main thread only), so an older load never overwrites a newer one.
    private static final Map<ImageView, RequestBuilder<?>> VIEW_REQUESTS = new WeakHashMap<>();

    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private Object model;
    private int placeholderId;
    private int errorId;
    private int overrideWidth;
    private int overrideHeight;
    private boolean centerCrop;
    private Transformation<Bitmap> transformation;

    RequestBuilder(Context context, Class<TranscodeType> transcodeClass) {
        this.context = context;
        this.transcodeClass = transcodeClass;
    }

    RequestBuilder<TranscodeType> model(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return model(string);
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    // Nothing is cached on disk here.
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    // Results are never animated in.
    public RequestBuilder<TranscodeType> dontAnimate() {
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public void into(final ImageView view) {
        VIEW_REQUESTS.put(view, this);
        view.setImageResource(placeholderId);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            TranscodeType result;
            try {
                result = loadNow(overrideWidth, overrideHeight);
            } catch (Exception e) {
                result = null;
            }
            final TranscodeType resource = result;
            main.post(() -> {
                if (VIEW_REQUESTS.get(view) != this) {
                    return;
                }
                VIEW_REQUESTS.remove(view);
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else if (resource != null) {
                    view.setImageDrawable((Drawable) resource);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            });
        });
    }

    public <Y extends Target<TranscodeType>> Y into(final Y target) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final TranscodeType resource = loadNow(overrideWidth, overrideHeight);
                main.post(() -> target.onResourceReady(resource, null));
            } catch (Exception ignored) {
                // A failed load leaves the target untouched.
            }
        });
        return target;
    }

    public FutureTarget<TranscodeType> into(int width, int height) {
        RequestFutureTarget<TranscodeType> future = new RequestFutureTarget<>(() -> loadNow(width, height));
        EXECUTOR.execute(future);
        return future;
    }

    private TranscodeType loadNow(int width, int height) throws IOException {
        Bitmap bitmap = decode();
        if (width > 0 && height > 0) {
            bitmap = centerCrop ? centerCrop(bitmap, width, height) : fitInside(bitmap, width, height);
        } else {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        if (transformation != null) {
            bitmap = transformation.transform(context, bitmap, width, height);
        }
        if (transcodeClass == Bitmap.class) {
            return transcodeClass.cast(bitmap);
        }
        return transcodeClass.cast(new BitmapDrawable(context.getResources(), bitmap));
    }

    private Bitmap decode() throws IOException {
        if (model instanceof Integer) {
            Drawable drawable = context.getDrawable((Integer) model);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        String source = (String) model;
        if (source == null || source.isEmpty()) {
            throw new IOException("no model");
        }
        Bitmap bitmap;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(source).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + source);
                }
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            }
        } else {
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        return bitmap;
    }

    private InputStream open(String source) throws IOException {
        if (source.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(source.substring(ASSET_PREFIX.length()));
        }
        if (source.startsWith("file://")) {
            return new FileInputStream(Uri.parse(source).getPath());
        }
        return new FileInputStream(source);
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    // Downsamples a bitmap larger than the requested size, keeping its aspect ratio.
    private static Bitmap fitInside(Bitmap source, int width, int height) {
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        if (scale >= 1f) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    private static class RequestFutureTarget<R> extends FutureTask<R> implements FutureTarget<R> {
        RequestFutureTarget(java.util.concurrent.Callable<R> callable) {
            super(callable);
        }
    }
}
