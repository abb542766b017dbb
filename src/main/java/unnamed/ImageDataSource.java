package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Where a loaded image came from; one constant for each of Glide's {@link DataSource} values.
 */
public enum ImageDataSource {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE;

    /** The constant with the same name as Glide's, or null for null. */
    static ImageDataSource from(final DataSource dataSource) {
        return dataSource == null ? null : valueOf(dataSource.name());
    }
}
