package stubserver;

import java.io.IOException;

/** One route of the stand-in: turns a parsed request into a reply (or throws ApiException). */
interface Handler {

    Reply handle(Req req) throws IOException;
}
