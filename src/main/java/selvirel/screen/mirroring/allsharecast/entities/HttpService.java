/*
 * Serves files over HTTP to cast receivers: the request path is taken as the file path, e.g. a GET
 * of /storage/Movies/a.mp4 streams that file with the MIME type NanoHTTPD picks from its name.
 */
package selvirel.screen.mirroring.allsharecast.entities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app's media server: the cast receiver fetches a video from it by the file's absolute path.
 */
public class HttpService extends NanoHTTPD {

    public HttpService(int port) {
        super(port);
    }

    /**
     * Answers with the bytes of the file at the requested path and its MIME type, or 404 when
     * there is no such file.
     */
    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(session.getUri());
        try {
            // The body length is the size of the same File that is opened.
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                    new FileInputStream(file), file.length());
        } catch (FileNotFoundException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
    }
}
