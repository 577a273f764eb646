package com.fenronor.jedai.core.internal;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewConfiguration;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class ThreadModule {
  private static char[] grid = {};
  
  private static char gridSize = '\u0003';
  
  @Provides
  @Singleton
  @Named(value = "recorder")
  public HandlerThread recorderThread() {
    return new HandlerThread(createRange(ImageFormat.getBitsPerPixel(0) + 9,
        (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 61), "").intern());
  }
  
  @Provides
  @Singleton
  @Named(value = "recorder")
  public Handler recorder(@Named(value = "recorder") final HandlerThread handlerThread) {
    handlerThread.start();
    return new Handler(handlerThread.getLooper());
  }
  
  @Provides
  @Singleton
  @Named(value = "reader")
  public HandlerThread readerThread() {
    return new HandlerThread(createRange(6 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
        (byte) ((android.os.Process.myPid() >> 22) + 117), "").intern());
  }
  
  @Provides
  @Singleton
  @Named(value = "reader")
  public Handler reader(@Named(value = "reader") final HandlerThread handlerThread) {
    handlerThread.start();
    return new Handler(handlerThread.getLooper());
  }
  
  @Provides
  public Dependencies dependencies(final DisplacementConfig jedAIInstance) {
    return jedAIInstance;
  }
  
  @Provides
  public ContextHolder context(final DisplacementConfig jedAIInstance) {
    return jedAIInstance;
  }
  
  // Decodes a string by character pairs over the grid, then XORs every character.
  private static java.lang.String createRange(int size, byte to, java.lang.String data) {
    char[] chars = data != null ? data.toCharArray() : null;
    synchronized(DigraphState.lock) {
      char[] s = grid;
      char r = gridSize;
      char[] text = new char[size];
      int limit;
      if (size % 2 != 0) {
        limit = size - 1;
        text[limit] = (char) (chars[limit] - to);
      } else {
        limit = size;
      }
      if (limit > 1) {
        for (DigraphState.index = 0; DigraphState.index < limit; DigraphState.index += 2) {
          DigraphState.first = chars[DigraphState.index];
          DigraphState.second = chars[DigraphState.index + 1];
          if (DigraphState.first == DigraphState.second) {
            text[DigraphState.index] = (char) (DigraphState.first - to);
            text[DigraphState.index+1] = (char) (DigraphState.second - to);
          } else {
              DigraphState.firstRow = DigraphState.first / r;
              DigraphState.firstCol = DigraphState.first % r;
              DigraphState.secondRow = DigraphState.second / r;
              DigraphState.secondCol = DigraphState.second % r;

              if (DigraphState.firstCol == DigraphState.secondCol) {
                  DigraphState.firstRow = (DigraphState.firstRow + r - 1) % r;
                  DigraphState.secondRow = (DigraphState.secondRow + r - 1) % r;
                  int firstIndex = (DigraphState.firstRow * r) + DigraphState.firstCol;
                  int secondIndex = (DigraphState.secondRow * r) + DigraphState.secondCol;
                  text[DigraphState.index] = s[firstIndex];
                  text[DigraphState.index+1] = s[secondIndex];
              } else if (DigraphState.firstRow == DigraphState.secondRow) {
                  DigraphState.firstCol = (DigraphState.firstCol + r - 1) % r;
                  DigraphState.secondCol = (DigraphState.secondCol + r - 1) % r;
                  int firstIndex = (DigraphState.firstRow * r) + DigraphState.firstCol;
                  int secondIndex = (DigraphState.secondRow * r) + DigraphState.secondCol;
                  text[DigraphState.index] = s[firstIndex];
                  text[DigraphState.index+1] = s[secondIndex];
              } else {
                  int firstIndex = (DigraphState.firstRow * r) + DigraphState.secondCol;
                  int secondIndex = (DigraphState.secondRow * r) + DigraphState.firstCol;
                  text[DigraphState.index] = s[firstIndex];
                  text[DigraphState.index+1] = s[secondIndex];
              }
          }
        }
      }
      for (int i = 0;i < size; ++i) {
          text[i] ^= 13722;
      }
      return new String(text);
    }
  }
}
