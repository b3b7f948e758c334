/*
 * Stand-in for the unserved library Glide (com.github.bumptech.glide:glide): the base class of the
 * app's GlideModule. The app overrides nothing, so there is nothing in it.
 */
package com.bumptech.glide.module

abstract class AppGlideModule
