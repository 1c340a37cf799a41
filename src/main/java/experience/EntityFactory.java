package experience;

import ie.a_2;

import je.i_2;

import remote.ExperienceEntity;

/**
 * Shared factory. Each call to d() builds a new ExperienceEntity.
 */
public final class EntityFactory extends i_2 implements a_2 {
    public static final EntityFactory instance;

    public EntityFactory() {
        super(0);
    }

    @Override
    public final Object d() {
        return new ExperienceEntity();
    }

    static {
        instance = new EntityFactory();
    }
}
