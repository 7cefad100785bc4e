/*
 * Adapts a non-null File to RecyclableResource, reporting File as its class and a size of 1
 * regardless of the file's length.
 */
package file;

import com.bumptech.glide.util.Preconditions;

import java.io.File;

import app.pool2.RecyclableResource;

/**
 * Wraps a File as a resource; there is nothing to free when it is recycled.
 */
public class FileFetcher implements RecyclableResource<File> {
    private final File file;

    public FileFetcher(File file) {
        // A null file throws here, at construction.
        this.file = Preconditions.checkNotNull(file);
    }

    @Override
    public Class<File> getResourceClass() {
        return File.class;
    }

    @Override
    public File get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
