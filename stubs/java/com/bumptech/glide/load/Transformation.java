// Stand-in for Glide 4's Transformation: turns a loaded resource into the one delivered at the
// given output size (Glide passes a Resource wrapper; here the resource itself).
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> extends Key {

    T transform(Context context, T resource, int outWidth, int outHeight);
}
