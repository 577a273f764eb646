/*
 * Dagger module that binds JedAISchedule to ScheduleImpl as a singleton, so injecting the
 * interface yields the implementation.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.schedule.JedAISchedule;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ScheduleModule  {

    @Provides @Singleton
    public final JedAISchedule provideSchedule(ScheduleImpl schedule){
        return schedule;
    }

}
