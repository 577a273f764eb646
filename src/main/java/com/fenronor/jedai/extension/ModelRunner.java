/*
 * Loads a list of JavaScript scoring models from a compressed JSON file, then runs each model that
 * is due inside its own QuickJS runtime. runModels first fills the static models map from the
 * file, keeping the entries that their min_version or the force flag allows. It then checks each
 * model against the install time and its last run time, both kept in SharedPreferences. A model
 * that runs gets its named inputs, looked up through LogHelper, and the app ids as global arrays.
 * The numbers its score function returns are sent to the API and, when enabled, stored as
 * stats_data rows.
 */
package com.fenronor.jedai.extension;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.hippo.quickjs.android.JSArray;
import com.hippo.quickjs.android.JSContext;
import com.hippo.quickjs.android.JSRuntime;
import com.hippo.quickjs.android.QuickJS;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;

public final class ModelRunner {

    /**
     * Parsed settings for one model: input keys are positions in the array handed to the script,
     * output keys are positions in the array it returns, and the values are the names looked up or
     * reported; both times are in seconds.
     */
    public static final class ModelConfig {

        public HashMap<Integer, String> outputs;
        public HashMap<Integer, String> inputs;
        public long periodSeconds;
        public long minTimeSinceInstall;
        public String script;
    }

    /**
     * Keyed by model name, so a later entry with the same name replaces an earlier one; filled
     * anew by each runModels call and emptied at its end.
     */
    public static final HashMap<String, ModelConfig> models = new HashMap<>();

    public static void runModels(Context context, ArrayList<Integer> appsList, boolean force) {
        ReentrantLock lock = DeepMs.lifecycleLock;

        // Holds FirstInstallTime and one <name>_LastRunTime entry per model, both compared below
        // against System.currentTimeMillis, so both are epoch milliseconds.
        SharedPreferences preferences = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);

        try {

            byte[] modelsFile = ConfigLoader.readFile(context, "fenronor_js_model.bin");

            // The file bytes are read as UTF-8 text, passed to ConfigLoader.decompress, and that
            // output is read as UTF-8 again to get the JSON text.
            String modelsStr = new String(modelsFile, StandardCharsets.UTF_8);
            JedAILogger.getLogger(ConfigLoader.class).info("Trying to load on device models");
            modelsStr = new String(ConfigLoader.decompress(modelsStr), StandardCharsets.UTF_8);

            JSONArray modelsJsonArray = new JSONArray(modelsStr);

            // Cleared only after the whole text parsed as a JSON array; an exception on a later
            // entry leaves the entries already added in the map, and those still run below.
            models.clear();

            for (int i = 0; i < modelsJsonArray.length(); i++) {
                String new_model = modelsJsonArray.getJSONObject(i).getString("name");

                JSONArray outputs = modelsJsonArray.getJSONObject(i).getJSONArray("output_ms");
                JSONArray inputs = modelsJsonArray.getJSONObject(i).getJSONArray("input_ms");

                int new_model_min_version = modelsJsonArray.getJSONObject(i).optInt("min_version", 4036000);

                JedAILogger.getLogger(ConfigLoader.class).info("adding js model: " + new_model + ", minVersion:" + new_model_min_version + ", version: " + 4047000);
                // A model is kept when the fixed value 4047000 is at least its min_version, which
                // defaults to 4036000, or when force is set; for example min_version 4050000 is
                // skipped unless forced.
                if (4047000 >= new_model_min_version || force) {
                    JedAILogger.getLogger(ConfigLoader.class).info("loading model: " + new_model);
                    HashMap<Integer, String> output_list = new HashMap<>();
                    HashMap<Integer, String> input_list = new HashMap<>();

                    // A repeated index in output_ms or input_ms keeps the last name given for it.
                    for (int j = 0; j < outputs.length(); j++) {
                        String ms_name = outputs.getJSONObject(j).getString("name");
                        int ms_index = outputs.getJSONObject(j).getInt("index");
                        output_list.put(ms_index, ms_name);
                        JedAILogger.getLogger(ConfigLoader.class).info("Output ms name: " + ms_index + " / " + ms_name);
                    }
                    for (int j = 0; j < inputs.length(); j++) {
                        String ms_name = inputs.getJSONObject(j).getString("name");
                        int ms_index = inputs.getJSONObject(j).getInt("index");
                        input_list.put(ms_index, ms_name);
                        JedAILogger.getLogger(ConfigLoader.class).info("Input ms name: " + ms_index + " / " + ms_name);
                    }
                    // The value is in seconds; the default 86400 is 24 hours.
                    int periodSeconds = modelsJsonArray.getJSONObject(i).optInt("calculation_period", 60 * 60 * 24);
                    int minTimeSinceInstall = modelsJsonArray.getJSONObject(i).optInt("min_time_since_install", 0);
                    String script = modelsJsonArray.getJSONObject(i).getString("javascript");

                    ModelConfig modelConfig = new ModelConfig();

                    JedAILogger.getLogger(ModelRunner.class).info(StringUtil.concat("Adding model: ", new_model));

                    modelConfig.outputs = output_list;
                    modelConfig.inputs = input_list;
                    modelConfig.periodSeconds = periodSeconds;
                    modelConfig.minTimeSinceInstall = minTimeSinceInstall;
                    modelConfig.script = script;
                    models.put(new_model, modelConfig);
                }
            }
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).error("load_models: " + e.toString());
        }

        for (Map.Entry<String, ModelConfig> cur_model_entry : models.entrySet()) {
            String model_name = cur_model_entry.getKey();

            // A model that has never run reads 0 here, so its period check passes at once.
            long lastTimeRun = preferences.getLong(model_name + "_LastRunTime", 0);
            ModelConfig model_desc = cur_model_entry.getValue();
            long periodSeconds = model_desc.periodSeconds;
            long minTimeSinceInstall = model_desc.minTimeSinceInstall;

            long firstInstallTime = preferences.getLong("FirstInstallTime", 0);

            // With minTimeSinceInstall 3600 and an install 1,000,000 ms ago, timeToRun is
            // 3,600,000 minus 1,000,000, which is 2,600,000 ms, so the model waits; a missing
            // FirstInstallTime reads as 0, makes the value negative, and lets it pass.
            long timeToRun = firstInstallTime + (minTimeSinceInstall * 1000L) - System.currentTimeMillis();

            JedAILogger.getLogger(ModelRunner.class).info("firstInstall: " + firstInstallTime + ", timeToRun: " + timeToRun);

            boolean isTimePassed = false;
            if (timeToRun <= 0) {
                isTimePassed = true;
            }
            boolean isPeriodicOk = false;
            // With a period of 86400 s and a last run 90,000,000 ms ago, 86,400,000 minus
            // 90,000,000 is -3,600,000, so the period has passed.
            long msLeftInPeriod = lastTimeRun + (periodSeconds) * (1000L) - System.currentTimeMillis();
            if (msLeftInPeriod <= 0) {
                isPeriodicOk = true;
            }

            // The logged wait is the larger of the two remaining times, the one that actually
            // holds the model back.
            JedAILogger.getLogger(ModelRunner.class).info("model: " + model_name + ", isTimePassed=" + isTimePassed + ", isPeriodicOk=" + isPeriodicOk + " ,Time to run:" + Math.max(msLeftInPeriod, timeToRun));

            if ((isTimePassed && isPeriodicOk) || force) {
                // The run time is saved before the script runs, so a model whose script throws
                // still waits a full period before its next try unless force is set.
                preferences.edit().putLong(StringUtil.concat(model_name, "_LastRunTime"), System.currentTimeMillis()).apply();

                JedAILogger.getLogger(ModelRunner.class).info("trying to run model: ");
                // Each model gets its own runtime and context, both closed when the block ends, so
                // no script state carries over between models.
                try (JSRuntime rt = new QuickJS.Builder().build().createJSRuntime()) {
                    try (JSContext ctx = rt.createJSContext()) {
                        String script = model_desc.script;
                        ctx.evaluate(script, "model.js");
                        JSArray input_arr = ctx.createJSArray();
                        JSArray input_apps = ctx.createJSArray();
                        int index = 0;
                        // input_apps_lsh holds the app ids in appsList order.
                        for (Integer currentApp : appsList) {
                            input_apps.setProperty(index, ctx.createJSNumber(currentApp.intValue()));
                            index++;
                        }
                        String inputs = "";
                        // Input keys are read as 0 up to size minus one, so position i of input_ms
                        // takes the name stored under key i; the inputs string only feeds the log
                        // line.
                        for (int i = 0; i < model_desc.inputs.size(); i++) {
                            String index_str = model_desc.inputs.get(i);
                            VariantValue value = LogHelper.lookup(index_str);
                            boolean is_string = false;
                            // A name with no value becomes JS null at its position.
                            if (value == null) {
                                JedAILogger.getLogger(ModelRunner.class).info(index_str + " not found ");
                                if (value != null)
                                    JedAILogger.getLogger(ModelRunner.class).info(index_str + " not found: " + value.getStringValue() + " / " + value.getNumericalValue());
                                input_arr.setProperty(i, ctx.createJSNull());
                                inputs += ",";
                            } else {
                                is_string = value.isStringValue();
                                if (is_string) {
                                    String input_value = value.getStringValue();
                                    // Strings equal to MsList.DeepTrue become 1, those equal to
                                    // DeepFalse or DeepUnknown become 0, and any other string
                                    // passes through as a JS string.
                                    if (input_value != null && input_value.contentEquals(MsList.DeepTrue)) {
                                        inputs += "1.0,";
                                        input_arr.setProperty(i, ctx.createJSNumber(1));
                                        JedAILogger.getLogger(ModelRunner.class).info(index_str + " string converted to 1");
                                    } else if (input_value != null && (input_value.contentEquals(MsList.DeepFalse) || input_value.contentEquals(MsList.DeepUnknown))) {
                                        input_arr.setProperty(i, ctx.createJSNumber(0));
                                        JedAILogger.getLogger(ModelRunner.class).info(index_str + " string converted to 0");
                                        inputs += "0.0,";
                                    } else {
                                        if (input_value != null) {
                                            input_arr.setProperty(i, ctx.createJSString(input_value));
                                            JedAILogger.getLogger(ModelRunner.class).info(index_str + " string: " + input_value);
                                            inputs += input_value + ",";
                                        } else {
                                            input_arr.setProperty(i, ctx.createJSNull());
                                            JedAILogger.getLogger(ModelRunner.class).info(index_str + " string: null");
                                            inputs += ",";
                                        }
                                    }
                                }
                                // This check is separate from the string one, so a value that
                                // reports both kinds ends with the number at position i and two
                                // entries in the log string.
                                if (value.isNumericalValue()) {
                                    Double decimal_value = value.getNumericalValue();
                                    if (decimal_value != null) {
                                        input_arr.setProperty(i, ctx.createJSNumber((double) decimal_value));
                                        inputs += decimal_value + ",";
                                        JedAILogger.getLogger(ModelRunner.class).info(index_str + " decimal:" + decimal_value);
                                    } else {
                                        input_arr.setProperty(i, ctx.createJSNull());
                                        JedAILogger.getLogger(ModelRunner.class).info(index_str + " decimal: null");
                                        inputs += ",";
                                    }
                                }
                            }
                        }
                        JedAILogger.getLogger(ModelRunner.class).info("input list: " + inputs);

                        // Both arrays become globals the script can read, though score receives
                        // input_ms as its argument as well.
                        ctx.getGlobalObject().setProperty("input_ms", input_arr);
                        ctx.getGlobalObject().setProperty("input_apps_lsh", input_apps);
                        // The script must define a global score function. Its returned array is
                        // converted to double[] and indexed by the output keys. A key outside that
                        // array throws here, and the remaining outputs of this model are skipped.
                        double[] results = ctx.evaluate("markNull = null; score(input_ms);", "power.js", double[].class);
                        // Outputs are walked in HashMap order, not by index.
                        for (Map.Entry<Integer, String> entry : model_desc.outputs.entrySet()) {
                            String index_str = entry.getValue();
                            JedAILogger.getLogger(ModelRunner.class).info("result for " + index_str + " is " + results[entry.getKey()]);
                            double result = results[entry.getKey()];
                            // The result is reported to the API first. The stats_data row is only
                            // written when statsWriteEnabled is not 0.
                            JedAIApiWrapperThreadSafe.getInstance().setUserDefinedDecimalStats(index_str, result, null, null);
                            StatsDatabase databaseHelper = StatsDatabase.getInstance(context);
                            if (StatsDatabase.statsWriteEnabled == 0) {
                                continue;
                            }
                            ContentValues values = new ContentValues();
                            // TimeStamp comes from the system clock and TimeStampLocal from
                            // DeepMs.currentLocalTimeMillis; every row written here has empty
                            // Index1 and Index2 and TimeRange overall.
                            values.put("TimeStamp", Long.valueOf(System.currentTimeMillis()));
                            values.put("TimeStampLocal", Long.valueOf(DeepMs.currentLocalTimeMillis()));
                            values.put("Name", index_str);
                            values.put("Index1", "");
                            values.put("Index2", "");
                            values.put("TimeRange", "overall");
                            values.put("DecimalValue", Double.valueOf(result));
                            databaseHelper.insertRow("stats_data", values);
                        }
                    }
                } catch (Exception e) {
                    // A failure in one model is logged, and the loop moves on to the next model.
                    JedAILogger.getLogger(ModelRunner.class).error("run_model: " + model_name + ": " + e.toString());
                }
            } else {
                JedAILogger.getLogger(ModelRunner.class).info("Not Running");
            }
        }
        // Emptied here so the static map holds models only during a call.
        models.clear();
    }


}
