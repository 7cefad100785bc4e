/*
 * Decoder that accepts every File and wraps it unchanged in a FileFetcher, ignoring the requested
 * width, height and options.
 */
package file;

import app.pool2.RecyclableResource;

import java.io.File;

import transform.Options;
import transform.ResourceDecoder;

public class FileModelLoader implements ResourceDecoder<File, File> {
    @Override
    public RecyclableResource<File> decode(File source, int width, int height, Options options) {
        return new FileFetcher(source);
    }

    @Override
    public boolean handles(File source, Options options) {
        return true;
    }
}
