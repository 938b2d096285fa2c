// Stand-in for Glide 4's Transition (results are delivered without one, so it is passed as null).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
