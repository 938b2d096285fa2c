// Stand-in for Glide 4's SimpleTarget: a target for the resource at its original size.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> implements Target<Z> {
}
