/*
 * A Kotlin no-argument function that builds a new ExperienceService on each invoke;
 * ExperienceRecordApi passes its shared instance to k_2 for its service.
 */
package experience;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import remote.ExperienceService;

public final class ListResultFactory extends Lambda implements Function0 {
    public static final ListResultFactory instance;

    public ListResultFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ExperienceService();
    }

    static {
        instance = new ListResultFactory();
    }
}
