package com.cytelix.rateme

/**
 * Matched by constant name against the image_type config field.
 */
enum class ImageType {

    /**
     * Regular sized image.
     */
    NORMAL,

    /**
     * Wide image.
     */
    WIDE
}
