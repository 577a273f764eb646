package com.fenronor.jedai.core.internal;

import android.util.Base64;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.math.BigInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ReportIdBucketer {
    public final ReportIDCreator reportIdCreator;

    @Inject
    public ReportIdBucketer(ReportIDCreator reportCreator) {
        this.reportIdCreator = reportCreator;
    }

    // Maps the last eight Base64 characters of the id to a bucket in 0..99 using their low 12 bits
    public static int computeBucket(String id) {
        // Ids shorter than eight characters throw here. Masking keeps 0..4095, so buckets 0..95
        // get 41 values each and buckets 96..99 get 40.
        return (new BigInteger(Base64.decode(id.substring(id.length() - 8).getBytes(), Base64.DEFAULT)).intValue() & 0xfff) % 100;
    }
}
