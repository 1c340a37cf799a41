package app.player;

import r9.j_2;

/**
 * Hands out the one data source already opened for a local (encrypted) file.
 */
public final class LocalDataSourceFactory implements j_2.a_2 {
    public final j_2 dataSource;

    public LocalDataSourceFactory(j_2 dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public j_2 createDataSource() {
        return dataSource;
    }
}
