/*
 * Declares mutable endpoint settings: a required name and two optional URLs.
 */
package com.fenronor.jedai.jema.internal

interface EndpointStore {
    var name: String
    var primaryUrl: String?
    var secondaryUrl: String?
}
