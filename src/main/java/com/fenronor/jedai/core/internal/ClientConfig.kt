package com.fenronor.jedai.core.internal

data class ClientConfig(val first: String, val second: String, val third: String, val fourth: String)
{
    // The four values joined without separators.
    override fun toString(): String = "" + first + "" + second + "" + third + "" + fourth + ""
}
