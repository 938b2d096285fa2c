// Stand-in for Glide 4's FutureTarget: a load whose result get() waits for.
package com.bumptech.glide.request;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R> {
}
