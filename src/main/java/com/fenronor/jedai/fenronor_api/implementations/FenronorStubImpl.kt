/*
 * Supplies a member-less, module-internal implementation of FenronorImplementationAPI.
 */
package com.fenronor.jedai.fenronor_api.implementations

/**
 * With no body, all behavior comes from the interface itself.
 */
internal class FenronorStubImpl : FenronorImplementationAPI
