/*
 * Watches Bluetooth-related broadcast intents, step events and location callbacks, and relays them
 * to an EventSink and to one replaceable location listener. start() chooses how the monitor
 * registers for intents, joins or leaves the ScanRegistry depending on scanner readiness, routes
 * the scan controller's location callbacks through an internal forwarding listener, starts the
 * timer and reports an inactive state; stop() undoes each of these. Incoming intents are sorted by
 * action into kinds, and only devices whose Bluetooth class appears in DeviceClasses.allowed cause
 * a state notification. The running flag links these steps: changing the listener while running
 * forces a full stop and restart.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.location.Location;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.core.content.IntentCompat;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BluetoothMonitor implements TimerListener, LocationCallback,
                                               IntentHandler, StepListener {
  private static int counterA = 1;
  private static int counterB = 0;
  private static char[] tableB;
  private static char[] tableA;
  private static int charOffset;
  private static boolean useCharInput;
  private static boolean useByteInput;

  /**
   * Assigned in the static block only after initTables(), because the logger name comes from
   * decodeShifted, which reads the tables.
   */
  private static final JedAILogger LOG;

  /**
   * Set as the last step of start() and cleared by stop(); setListener reads it to decide whether
   * a restart is needed.
   */
  private boolean running;

  /**
   * Created once in the constructor and handed to the scan controller on each start(), so the
   * controller always holds the same object however often the target listener changes.
   */
  private final LocationCallback.Listener forwardingListener;

  /**
   * The current target for location events; it may be null, in which case the forwarding listener
   * drops events.
   */
  LocationCallback.Listener listener;

  private final ScanRegistry registry;

  private final TimerControl timerControl;

  private final ScanController scanController;

  private final EventSink sink;

  static {
    // Must run first, since both decode helpers read the tables and flags that initTables() fills
    // in.
    initTables();
    LOG = JedAILogger.getLogger(decodeShifted(true, "", new int[]{}).intern());
    int step = counterA + 87;
    counterB = step % 128;
    int parity = step % 2;
  }

  /**
   * Casts the argument to a location listener, so any other type fails with ClassCastException
   * before the listener is stored.
   */
  @Override
  public final void setCallback(Object callback) {
    int unused = 2 % 2;
    int step = counterA + 27;
    counterB = step % 128;
    int parity = step % 2;
    setListener((LocationCallback.Listener) callback);
    step = counterB + 37;
    counterA = step % 128;
    if (step % 2 == 0) {
      int crash = 14 / 0;
    }
  }

  /**
   * Only configures the scan controller here, giving it this monitor's name and mode 2;
   * registration and listening wait for start().
   */
  @Inject
  public BluetoothMonitor(ScanRegistry registry, TimerControl timerControl,
      ScanController scanController, EventSink sink) {
    // Forwards location events to whichever listener is currently set.
    forwardingListener = new LocationCallback.Listener() {
      // Reads the listener field on every call rather than keeping a captured copy, so a new
      // listener takes effect for the next event with no re-registration.
      @Override
      public final void onLocation(long timestamp, long elapsed, Location location,
          String source, int arg1, int arg2, int arg3) {
        if (listener != null) {
          listener.onLocation(timestamp, elapsed, location, source, arg1, arg2, arg3);
        }
      }

      @Override
      public final void onLocationExtended(long timestamp, long elapsed, Location location,
          String source, int arg1, int arg2, int arg3, int arg4) {
        if (listener != null) {
          listener.onLocationExtended(timestamp, elapsed, location, source, arg1, arg2, arg3,
              arg4);
        }
      }

      @Override
      public final void onLocationDetailed(long timestamp, long elapsed, Location location,
          String source, int arg1, int arg2, int arg3, int arg4, String extra, float value1,
          float value2, float value3, float value4) {
        if (listener != null) {
          listener.onLocationDetailed(timestamp, elapsed, location, source, arg1, arg2, arg3,
              arg4, extra, value1, value2, value3, value4);
        }
      }
    };
    // No listener is set until setCallback is called; start() warns about this but carries on.
    listener = null;
    this.registry = registry;
    this.timerControl = timerControl;
    this.scanController = scanController;
    this.sink = sink;
    scanController.setListener(getName());
    scanController.setMode(2);
  }

  /**
   * Does nothing when the sink is null or when the intent or its action is null, so a malformed
   * broadcast cannot reach the sink.
   */
  private void handleIntent(Intent intent) {
    int unused = 2 % 2;
    int step = counterA + 115;
    counterB = step % 128;
    int parity = step % 2;
    if (isSinkMissing()) {
      return;
    }

    if (intent != null && intent.getAction() != null) {
      step = counterB + 123;
      counterA = step % 128;
      parity = step % 2;
      int kind = -1;
      // Read before the action is known, so device may be null; isAllowedDevice then returns false
      // and no kind leads to a notification.
      BluetoothDevice device = IntentCompat.getParcelableExtra(intent,
          decodeShifted(true, "", new int[]{}).intern(), BluetoothDevice.class);
      String action = intent.getAction();
      // Matching on the hash first and then confirming with equals() protects against hash
      // collisions. kind stays -1 when no case matches, and then none of the branches below fire.
      switch (action.hashCode()) {
        case 1821585647: {
          float scrollFriction = ViewConfiguration.getScrollFriction();
          if (action.equals(decodeIndexed(null, null, "",
              (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 126).intern())) {
            step = counterB + 49;
            counterA = step % 128;
            parity = step % 2;
            kind = 1;
          }
          break;
        }
        case -301431627:
          if (action.equals(decodeIndexed(null, null, "",
              (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127).intern())) {
            kind = 0;
          }
          break;
        case -1530327060: {
          double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
          if (action.equals(decodeIndexed(null, null, "",
              (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 127).intern())) {
            kind = 2;
          }
          break;
        }
        default:
          break;
      }

      // Kind 0 and kind 1 need only an allowed device, and kind 1 always reports inactive. Kind 2
      // also needs the intent's int extra to equal exactly 10, with Integer.MIN_VALUE as the
      // default when the extra is absent, so a missing extra never matches.
      if (kind != 0) {
        if (kind != 1) {
          if (kind == 2 && intent.getIntExtra(decodeIndexed(null, null, "",
              ImageFormat.getBitsPerPixel(0) + 128).intern(), Integer.MIN_VALUE) == 10
              && isAllowedDevice(device)) {
            step = counterA + 27;
            counterB = step % 128;
            if (step % 2 != 0) {
              notifyEvent(true);
            } else {
              notifyEvent(false);
            }
          }
        } else if (isAllowedDevice(device)) {
          notifyEvent(false);
          return;
        }
      } else if (isAllowedDevice(device)) {
        step = counterA + 103;
        counterB = step % 128;
        if (step % 2 != 0) {
          notifyEvent(false);
          return;
        }
        notifyEvent(true);
      }
    }
  }

  /**
   * Gives false for a null device or a device with no BluetoothClass; otherwise it checks
   * membership of the major-plus-minor device class in DeviceClasses.allowed.
   */
  private static boolean isAllowedDevice(BluetoothDevice device) {
    int unused = 2 % 2;
    int step = counterB + 57;
    int next = step % 128;
    counterA = next;
    int parity = step % 2;
    if (device != null) {
      next += 67;
      counterB = next % 128;
      BluetoothClass bluetoothClass;
      if (next % 2 != 0) {
        bluetoothClass = device.getBluetoothClass();
        int crash = 53 / 0;
        if (bluetoothClass == null) {
          return false;
        }
      } else {
        bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
          return false;
        }
      }
      step = counterA + 85;
      counterB = step % 128;
      parity = step % 2;
      int deviceClass = bluetoothClass.getDeviceClass();
      boolean allowed = DeviceClasses.allowed.contains(deviceClass);
      step = counterA + 27;
      counterB = step % 128;
      if (step % 2 != 0) {
        throw null;
      }
      return allowed;
    }

    return false;
  }

  /**
   * Sets the sink's active flag before notifying, so a sink that reads its own state while
   * handling notifyState sees the new value.
   */
  private void notifyEvent(boolean active) {
    int unused = 2 % 2;
    int step = counterA + 57;
    counterB = step % 128;
    if (step % 2 != 0) {
      sink.setActive(active);
      sink.notifyState(active);
      throw null;
    }
    sink.setActive(active);
    sink.notifyState(active);
  }

  /**
   * Returns the name the constructor passes to scanController.setListener, so the two always
   * agree.
   */
  @Override
  public final String getName() {
    int unused = 2 % 2;
    int step = counterA + 45;
    counterB = step % 128;
    int parity = step % 2;
    String name = decodeShifted(true, "", new int[]{}).intern();
    step = counterA + 67;
    counterB = step % 128;
    if (step % 2 != 0) {
      ((BluetoothMonitor) null).superHashCode();
      throw null;
    }
    return name;
  }

  /**
   * Starts the monitor.
   */
  @Override
  public final void start() {
    int unused = 2 % 2;
    int step = counterB + 17;
    counterA = step % 128;
    int parity = step % 2;
    LOG.fine(decodeShifted(false, "", new int[]{}).intern());

    // A missing listener is allowed: the forwarding listener ignores events until setCallback
    // supplies one.
    if (listener == null) {
      LOG.warning(decodeIndexed(null, null, "",
          127 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
    }

    // Order matters: the intent registration is set up first, and registry membership is then
    // fixed by readiness. The two are independent, so a scanner that is enabled but not ready has
    // filters registered but is removed from the registry.
    chooseRegistration();
    updateRegistration();

    scanController.setLocationListener(forwardingListener);

    // The timer starts from the controller's current state snapshot, so start() must come after
    // the scan controller exists and is configured, as the constructor ensures.
    timerControl.start(this, scanController.state().getSnapshot());

    LOG.fine(decodeIndexed(null, null, "",
        ExpandableListView.getPackedPositionType(0L) + 127).intern());
    // Every start reports an inactive state; only a later matching intent can report active.
    notifyEvent(false);

    // Set last so that a failure earlier in start() leaves the monitor marked as stopped.
    running = true;
    step = counterB + 71;
    counterA = step % 128;
    parity = step % 2;
  }

  /**
   * Keeps registry membership in step with scanner readiness; adding twice or removing when absent
   * is left to ScanRegistry to handle.
   */
  private void updateRegistration() {
    int unused = 2 % 2;
    int step = counterA + 69;
    counterB = step % 128;
    int parity = step % 2;
    if (scanController.state().isReady()) {
      registry.add(this);
      return;
    }
    registry.remove(this);
    step = counterB + 35;
    counterA = step % 128;
    parity = step % 2;
  }

  /**
   * An enabled scanner gets the three-action filter set; otherwise the monitor registers without
   * filters through registerSelf().
   */
  private void chooseRegistration() {
    int unused = 2 % 2;
    int step = counterA + 9;
    counterB = step % 128;
    if (step % 2 != 0) {
      boolean enabled = scanController.state().isEnabled();
      int crash = 39 / 0;
      if (enabled) {
        registerFilters();
        return;
      }
    } else if (scanController.state().isEnabled()) {
      registerFilters();
      return;
    }
    registerSelf();
    step = counterB + 77;
    counterA = step % 128;
    if (step % 2 == 0) {
      int crash = 24 / 0;
    }
  }

  /**
   * Undoes start() but leaves the listener in place, so a later start() resumes forwarding to the
   * same target.
   */
  @Override
  public final void stop() {
    int unused = 2 % 2;
    int step = counterB + 19;
    counterA = step % 128;
    int parity = step % 2;
    LOG.fine(decodeShifted(true, "", new int[]{}).intern());
    timerControl.attach(this);

    // Detaching the forwarding listener stops location callbacks at their source instead of
    // relying on a null listener field.
    scanController.setLocationListener((LocationCallback.Listener) null);
    // Swaps back to the unfiltered registration, then reports inactive so the sink does not keep a
    // stale active state after stop.
    registerSelf();

    notifyEvent(false);

    registry.remove(this);

    running = false;
    step = counterA + 23;
    counterB = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
  }

  /**
   * While running, the new listener is installed between stop() and start(), so start() re-reads
   * scanner state and re-registers. This costs a full teardown and an inactive notification on
   * every change.
   */
  private void setListener(LocationCallback.Listener listener) {
    int unused = 2 % 2;
    if (running) {
      int step = counterA + 71;
      counterB = step % 128;
      int position;
      if (step % 2 != 0) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        position = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) * 49;
      } else {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        position = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126;
      }
      LOG.warning(decodeIndexed(null, null, "", position).intern());
      stop();
      this.listener = listener;
      start();
      return;
    }
    this.listener = listener;
    int step = counterB + 49;
    counterA = step % 128;
    if (step % 2 == 0) {
      ((BluetoothMonitor) null).superHashCode();
      throw null;
    }
  }

  /**
   * Both paths are skipped when the sink is missing or counting is off in the scanner state. A
   * sweep forwards its own count; any other call forwards the fixed value 4 whatever count was
   * passed in.
   */
  @Override
  public final void onStepCount(boolean fromSweep, int count) {
    int unused = 2 % 2;
    int step = counterA + 43;
    counterB = step % 128;
    int parity = step % 2;
    if (isSinkMissing()) {
      step = counterB + 83;
      counterA = step % 128;
      parity = step % 2;
      return;
    }
    if (!scanController.state().isCountingEnabled()) {
      return;
    }
    float minVolume = AudioTrack.getMinVolume();
    LOG.fine(decodeIndexed(null, null, "",
        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 127).intern());
    if (fromSweep) {
      LOG.fine(decodeShifted(false, "", new int[]{}).intern(), Integer.valueOf(count));
      sink.notifyCount(count);
      step = counterB + 95;
      counterA = step % 128;
      parity = step % 2;
      return;
    }
    LOG.fine(decodeShifted(false, "", new int[]{}).intern(), Integer.valueOf(4));
    sink.notifyCount(4);
  }

  /**
   * Forwards the type before the timestamp, and only when a sink exists; there is no
   * counting-enabled check here, unlike onStepCount.
   */
  @Override
  public final void onStepEvent(int type, long timestamp) {
    int unused = 2 % 2;
    int step = counterA + 63;
    counterB = step % 128;
    int parity = step % 2;
    if (isSinkMissing()) {
      step = counterB + 35;
      counterA = step % 128;
      parity = step % 2;
      return;
    }
    sink.onStepType(type);
    sink.onStepTime(timestamp);
  }

  /**
   * The shared guard used by handleIntent, onStepCount, onStepEvent and pulse: it logs a warning
   * and returns true when no sink was injected.
   */
  private boolean isSinkMissing() {
    int unused = 2 % 2;
    int base = counterB;
    int step = base + 117;
    counterA = step % 128;
    if (step % 2 == 0) {
      EventSink current = this.sink;
      int crash = 97 / 0;
      if (current == null) {
        LOG.warning(decodeIndexed(null, null, "",
            Gravity.getAbsoluteGravity(0, 0) + 127).intern());
        return true;
      }
    } else if (this.sink == null) {
      LOG.warning(decodeIndexed(null, null, "",
          Gravity.getAbsoluteGravity(0, 0) + 127).intern());
      return true;
    }
    base += 59;
    counterA = base % 128;
    int parity = base % 2;
    return false;
  }

  /**
   * Hands every intent delivered by the registry to handleIntent, which does its own null and sink
   * checks.
   */
  @Override
  public final void onIntent(Intent intent) {
    int unused = 2 % 2;
    int step = counterB + 113;
    counterA = step % 128;
    int parity = step % 2;
    handleIntent(intent);
    if (parity == 0) {
      int crash = 62 / 0;
    }
    step = counterA + 41;
    counterB = step % 128;
    parity = step % 2;
  }

  /**
   * Timer callback: flushes the sink on each tick unless the sink is missing.
   */
  @Override
  public final void pulse() {
    int unused = 2 % 2;
    if (isSinkMissing()) {
      int step = counterA + 121;
      counterB = step % 128;
      if (step % 2 != 0) {
        int crash = 31 / 0;
      }
      return;
    }

    sink.flush();
    int step = counterA + 67;
    counterB = step % 128;
    int parity = step % 2;
  }

  @Override
  public final String getTimerCallbackName() {
    int unused = 2 % 2;
    int step = counterB + 81;
    counterA = step % 128;
    String name = (step % 2 == 0
        ? decodeShifted(true, "", new int[]{})
        : decodeShifted(true, "", new int[]{})).intern();
    step = counterA + 35;
    counterB = step % 128;
    if (step % 2 != 0) {
      int crash = 31 / 0;
    }
    return name;
  }

  private void registerFilters() {
    int unused = 2 % 2;
    // A HashSet, so decoded actions that turn out identical are registered once; registry.update
    // receives one to three distinct actions.
    Set<String> actions = new HashSet<>();
    actions.add(decodeIndexed(null, null, "",
        127 - TextUtils.getTrimmedLength("")).intern());
    float length = PointF.length(0.0F, 0.0F);
    actions.add(decodeIndexed(null, null, "",
        (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 127).intern());
    actions.add(decodeIndexed(null, null, "",
        127 - KeyEvent.keyCodeFromString("")).intern());
    // Passing the action set replaces the unfiltered registration that registerSelf() creates; the
    // two helpers switch the monitor between these two modes.
    registry.update(this, actions);
    int step = counterA + 63;
    counterB = step % 128;
    int parity = step % 2;
  }

  private void registerSelf() {
    int unused = 2 % 2;
    int step = counterB + 95;
    counterA = step % 128;
    int parity = step % 2;
    // The cast selects the IntentHandler overload of update, the one with no action set.
    registry.update((IntentHandler) this);
    step = counterA + 7;
    counterB = step % 128;
    parity = step % 2;
  }

  // Decodes a string from tableA by bit-shifting, rotating, reversing and offsetting.
  private static String decodeShifted(boolean reverse, String bits, int[] params) {
    // A null bits argument skips the shift stage; encoding errors and bad params are rethrown
    // unchecked through sneakyThrow.
    try {
      byte[] bitBytes = (byte[]) (bits != null ? bits.getBytes("") : bits);
      String result;
      // ShiftCipherState.index is a shared static counter, so the whole decode runs under its lock
      // to keep concurrent callers from advancing each other's index.
      synchronized (ShiftCipherState.lock) {
        // params holds start, length, offset and rotation in that order; start plus length must
        // stay within tableA or arraycopy throws.
        int start = params[0];
        int length = params[1];
        int offset = params[2];
        int rotation = params[3];
        char[] source = BluetoothMonitor.tableA;
        char[] chars = new char[length];
        System.arraycopy(source, start, chars, 0, length);
        // Each output char is twice the input char, plus 1 when the matching bit byte is 1, minus
        // the previous output char. For example, chars {3,5} with bits {1,0} give 7 and then
        // 10-7=3.
        if (bitBytes != null) {
          char[] shifted = new char[length];
          ShiftCipherState.index = 0;
          char previous = '\0';
          while (ShiftCipherState.index < length) {
            if (bitBytes[ShiftCipherState.index] == 1) {
              shifted[ShiftCipherState.index] =
                  (char) ((chars[ShiftCipherState.index] << 1) + 1 - previous);
            } else {
              shifted[ShiftCipherState.index] =
                  (char) ((chars[ShiftCipherState.index] << 1) - previous);
            }
            previous = shifted[ShiftCipherState.index];
            ShiftCipherState.index++;
          }
          chars = shifted;
        }
        // A left rotation by rotation places: with length 5 and rotation 2, "abcde" becomes
        // "cdeab", since the last three copied chars move to the front.
        if (rotation > 0) {
          char[] copy = new char[length];
          System.arraycopy(chars, 0, copy, 0, length);
          int remaining = length - rotation;
          System.arraycopy(copy, 0, chars, remaining, rotation);
          System.arraycopy(copy, rotation, chars, 0, remaining);
        }
        // Reversal comes after rotation, so rotating and then reversing differs from reversing and
        // then rotating.
        if (reverse) {
          char[] reversed = new char[length];
          ShiftCipherState.index = 0;
          while (ShiftCipherState.index < length) {
            reversed[ShiftCipherState.index] = chars[length - ShiftCipherState.index - 1];
            ShiftCipherState.index++;
          }
          chars = reversed;
        }
        // Subtracts params[2] from every char, but only when that value is positive.
        if (offset > 0) {
          ShiftCipherState.index = 0;
          while (ShiftCipherState.index < length) {
            chars[ShiftCipherState.index] = (char) (chars[ShiftCipherState.index] - params[2]);
            ShiftCipherState.index++;
          }
        }
        result = new String(chars);
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes a string by looking up reversed indices in tableB.
  private static String decodeIndexed(String charInput, int[] intInput, String byteInput,
      int shift) {
    // Each output char is tableB at a reversed input index plus or minus shift, minus charOffset;
    // the input is read from the end, so the output comes out in reverse order.
    try {
      byte[] bytes = (byte[]) (byteInput != null ? byteInput.getBytes("") : byteInput);
      char[] chars = (char[]) (charInput != null ? charInput.toCharArray() : charInput);
      String result;
      synchronized (TableCipherState.lock) {
        char[] table = BluetoothMonitor.tableB;
        int offset = BluetoothMonitor.charOffset;
        // The byte path is checked first and adds shift to the index, while the char and int paths
        // subtract it. For example, bytes {5,2} with shift 127 give tableB[129]-charOffset and
        // then tableB[132]-charOffset.
        if (useByteInput) {
          char[] decoded = new char[TableCipherState.length = bytes.length];
          TableCipherState.index = 0;
          while (TableCipherState.index < TableCipherState.length) {
            decoded[TableCipherState.index] = (char) (table[bytes[TableCipherState.length - 1
                - TableCipherState.index] + shift] - offset);
            TableCipherState.index++;
          }
          return new String(decoded);
        }
        if (useCharInput) {
          char[] decoded = new char[TableCipherState.length = chars.length];
          TableCipherState.index = 0;
          while (TableCipherState.index < TableCipherState.length) {
            decoded[TableCipherState.index] = (char) (table[chars[TableCipherState.length - 1
                - TableCipherState.index] - shift] - offset);
            TableCipherState.index++;
          }
          return new String(decoded);
        }
        // Reached only when both flags are false; intInput must then be non-null, or the
        // NullPointerException is rethrown unchecked.
        char[] decoded = new char[TableCipherState.length = intInput.length];
        TableCipherState.index = 0;
        while (TableCipherState.index < TableCipherState.length) {
          decoded[TableCipherState.index] = (char) (table[intInput[TableCipherState.length - 1
              - TableCipherState.index] - shift] - offset);
          TableCipherState.index++;
        }
        result = new String(decoded);
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sets every table and flag read by the two decoders; it runs from the static block before the
   * first decode.
   */
  static void initTables() {
    tableA = new char[]{};
    charOffset = 219;
    useCharInput = true;
    tableB = new char[]{};
    useByteInput = true;
  }

  /**
   * Type erasure makes the cast to T unchecked, so any Throwable, checked ones included,
   * propagates without being wrapped. The RuntimeException return type lets callers write throw to
   * satisfy flow analysis.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Exposes Object's identity-based hashCode.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
