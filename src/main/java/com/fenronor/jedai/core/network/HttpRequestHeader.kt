/*
 * Holds one HTTP header as a name and value pair, and derives equality, hashing and text form from
 * both fields. equals, hashCode and toString each advance the companion's counter and
 * shadowCounter, which all instances share. Each of them then branches on the parity of the
 * resulting step.
 */
package com.fenronor.jedai.core.network

class HttpRequestHeader(@JvmField val name: String, @JvmField val value: String) {
    companion object {
        private var counter: Int = 1
        private var shadowCounter: Int = 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val current = counter
            shadowCounter = (current + 91) % 128
            val step = current + 123
            shadowCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return true
        }
        // Two headers are equal only when both the name and the value match under case-sensitive
        // String equality.
        if (other is HttpRequestHeader) {
            if (name == other.name) {
                return value == other.value
            }
            counter = (shadowCounter + 39) % 128
        }
        return false
    }

    override fun hashCode(): Int {
        val step = counter + 31
        shadowCounter = step % 128
        var result = name.hashCode()
        return if (step % 2 != 0) {
            result += 124
            result / value.hashCode()
        } else {
            result * 31 + value.hashCode()
        }
    }

    override fun toString(): String {
        val step = counter + 115
        shadowCounter = step % 128
        // The text shows both fields, for example HttpRequestHeader(name=Accept, value=text/html).
        val text = "HttpRequestHeader(name=$name, value=$value)"
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }
}
