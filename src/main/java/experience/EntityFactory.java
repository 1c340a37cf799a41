/*
 * Supplies new ExperienceEntity objects as a Kotlin no-argument function; one shared instance is
 * made when the class loads, and each invoke or create call returns a fresh entity.
 */
package experience;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import remote.ExperienceEntity;

public final class EntityFactory extends Lambda implements Function0 {
    public static final EntityFactory instance;

    public EntityFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ExperienceEntity();
    }

    /** A new ExperienceEntity, as invoke() builds it. */
    public final ExperienceEntity create() {
        return (ExperienceEntity) invoke();
    }

    static {
        instance = new EntityFactory();
    }
}
