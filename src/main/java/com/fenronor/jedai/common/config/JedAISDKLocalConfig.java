/*
 * Local SDK settings: the active microsegment groups, the active consumer-1 microsegment types,
 * the active report profiles, the usage report URL, mandatory report names and an audience
 * analytics flag. toJSON serializes only the URL and the three active lists under the key
 * constants. The mandatory reports and the analytics flag therefore never reach the string form
 * produced by toString.
 */
package com.fenronor.jedai.common.config;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JedAISDKLocalConfig extends BaseSDKConfigItem {
    public static final String ACTIVE_MICROSEGMENTS = "ActiveAppMicrosegments";
    public static final String ACTIVE_MICROSEGMENTS_CONSUMER_1 = "ActiveAppMicrosegmentsForComsumer1";
    public static final String ACTIVE_PROFILES = "ActiveReportProfiles";
    public static final String USAGE_REPORT_URL = "UsageReportUrl";

    /**
     * Null until a setter runs, so the getter may return null, and toJSON writes null as an empty
     * array.
     */
    private Set<MicrosegmentGroup> mActiveMicrosegmentGroups = null;
    private Set<Stats.Type> mActiveMicrosegmentsConsumer1 = null;
    /**
     * Final and owned here: the setter copies elements in, and the getter hands out this live set.
     */
    private final Set<String> mActiveProfiles = new HashSet<>();
    private String mReportUsageUrl = "https://api.usage-service.example/reports/usage/periodical";
    /**
     * Grows only through addMandatoryReports and is never cleared or serialized.
     */
    private final Set<String> mMandatoryReports = new HashSet<>();
    private boolean mSendAudienceAnalytics = true;

    public Set<MicrosegmentGroup> getActiveMicrosegmentGroups() {
        return mActiveMicrosegmentGroups;
    }

    /**
     * Keeps the caller's set itself, so later changes to that set show up here and in toJSON.
     */
    public void setActiveMicrosegmentGroups(final Set<MicrosegmentGroup> activeMicrosegmentGroups) {
        this.mActiveMicrosegmentGroups = activeMicrosegmentGroups;
    }

    public Set<Stats.Type> getActiveMicrosegmentsConsumer1() {
        return mActiveMicrosegmentsConsumer1;
    }

    public void setActiveMicrosegmentsConsumer1(final Set<Stats.Type> activeMicrosegments) {
        this.mActiveMicrosegmentsConsumer1 = activeMicrosegments;
    }

    public Set<String> getActiveProfiles() {
        return mActiveProfiles;
    }

    public void setActiveProfiles(Set<String> activeProfiles) {
        mActiveProfiles.clear();
        mActiveProfiles.addAll(activeProfiles);
    }

    public String getReportUsageUrl() {
        return mReportUsageUrl;
    }

    public void setReportUsageUrl(final String reportUsageUrl) {
        this.mReportUsageUrl = reportUsageUrl;
    }

    public boolean isSendAudienceAnalytics () {
        return mSendAudienceAnalytics;
    }

    public void setSendAudienceAnalytics (boolean sendAudienceAnalytics) {
        mSendAudienceAnalytics = sendAudienceAnalytics;
    }

    @Override
    protected Object toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(USAGE_REPORT_URL, mReportUsageUrl);

        JSONArray jsonArray = new JSONArray();
        if (mActiveMicrosegmentGroups != null) {
            for (MicrosegmentGroup microsegmentGroup : mActiveMicrosegmentGroups) {
                jsonArray.put(microsegmentGroup.getValue());
            }
        }
        jsonObject.put(ACTIVE_MICROSEGMENTS, jsonArray);

        jsonArray = new JSONArray();
        if (mActiveMicrosegmentsConsumer1 != null) {
            for (final Stats.Type microsegment : mActiveMicrosegmentsConsumer1) {
                jsonArray.put(microsegment.getValue());
            }
        }
        jsonObject.put(ACTIVE_MICROSEGMENTS_CONSUMER_1, jsonArray);


        jsonArray = new JSONArray();
        for (String profile : mActiveProfiles) {
            jsonArray.put(profile);
        }
        jsonObject.put(ACTIVE_PROFILES, jsonArray);

        return jsonObject;
    }

    /**
     * Adds to the existing names rather than replacing them, and duplicates collapse in the set.
     */
    public void addMandatoryReports(final Set<String> mandatoryReports) {
        mMandatoryReports.addAll(mandatoryReports);
    }

    public Set<String> getMandatoryReports() {
        return mMandatoryReports;
    }
}
