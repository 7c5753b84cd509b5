package com.bumptech.glide

/** The minified name of Glide. */
typealias b_2 = Glide
