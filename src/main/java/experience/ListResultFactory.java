package experience;

import ie.a_2;

import je.i_2;

import remote.ExperienceService;

/**
 * Shared factory for the lazy service. Each call to d() builds a new ExperienceService.
 */
public final class ListResultFactory extends i_2 implements a_2 {
    public static final ListResultFactory instance;

    public ListResultFactory() {
        super(0);
    }

    @Override
    public final Object d() {
        return new ExperienceService();
    }

    static {
        instance = new ListResultFactory();
    }
}
