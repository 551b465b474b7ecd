package com.selrenor.photolocker.apputil

// Formats with the first `count` entries of args; message describes the call site.
fun formatArgs(args: Array<Any?>, count: Int, format: String, message: String): String =
    String.format(format, *args.copyOf(count))
