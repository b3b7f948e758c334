package dk.telnerex.core.glide

import com.bumptech.glide.module.AppGlideModule

/**
 * Integrates Glide
 */
class GlideModule : AppGlideModule()
