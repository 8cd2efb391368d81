package unnamed;

import com.selrovel.idl.client.RequestHandler;

/** The server's card recognition service: reads the fields of a card picture uploaded before. */
public interface CardRecognizeIService {
    void recognizeNameCard(String mediaId, RequestHandler<CardRecognizeModel> handler);
}
