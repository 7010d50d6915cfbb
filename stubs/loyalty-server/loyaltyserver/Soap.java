// Part of the stand-in for the loyalty server that can't be had: reading SOAP requests and writing replies.
package loyaltyserver;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The pieces every area file uses: the parsed request, the reply builder and the handler table. */
final class Soap {
    private Soap() {
    }

    /** Handles one operation: reads the request and writes the content of the "<Op>Result" element. */
    interface Op {
        void handle(Store store, Req q, Out out) throws Exception;
    }

    /** One area of the server (accounts, dashboard, ...): registers its operations. */
    interface Area {
        void register(Ops ops);
    }

    /** The operation table: key "Op" or "Op#ActionType" (the latter wins when the request's ActionType matches). */
    static final class Ops {
        final Map<String, Op> table;

        Ops(Map<String, Op> table) {
            this.table = table;
        }

        void put(String operation, Op op) {
            if (table.put(operation, op) != null) throw new IllegalStateException("registered twice: " + operation);
        }

        void put(String operation, int actionType, Op op) {
            put(operation + "#" + actionType, op);
        }
    }

    /** The request body, read by local element names (prefixes and namespaces ignored). */
    static final class Req {
        final String operation;
        final Element body;

        Req(String operation, byte[] xml) throws Exception {
            this.operation = operation;
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
            Element b = first(doc.getDocumentElement(), "Body");
            this.body = b != null ? b : doc.getDocumentElement();
        }

        /** Trimmed text of the first element with this local name anywhere in the body, or "". */
        String text(String name) {
            return text(body, name);
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        List<Element> all(String name) {
            return all(body, name);
        }

        static String text(Element in, String name) {
            Element e = first(in, name);
            return e == null ? "" : e.getTextContent().trim();
        }

        static Element first(Element in, String name) {
            List<Element> found = all(in, name);
            return found.isEmpty() ? null : found.get(0);
        }

        static List<Element> all(Element in, String name) {
            List<Element> out = new ArrayList<>();
            NodeList nodes = in.getElementsByTagNameNS("*", "*");
            for (int i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst("^.*:", "");
                if (local.equals(name)) out.add((Element) n);
            }
            return out;
        }
    }

    /**
     * Builds reply XML. Tags are written literally, so "a:X" comes out with the prefix a: (declared on
     * the Result element) and "X" without one, matching what the app's non-namespace-aware parser looks up.
     */
    static final class Out {
        private final StringBuilder sb = new StringBuilder();

        Out open(String tag) {
            sb.append('<').append(tag).append('>');
            return this;
        }

        Out close(String tag) {
            sb.append("</").append(tag).append('>');
            return this;
        }

        Out el(String tag, Object value) {
            String v = value == null ? "" : String.valueOf(value);
            if (v.isEmpty()) sb.append('<').append(tag).append("/>");
            else open(tag).text(v).close(tag);
            return this;
        }

        Out text(Object value) {
            String v = String.valueOf(value);
            sb.append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            return this;
        }

        @Override
        public String toString() {
            return sb.toString();
        }
    }

    /** Thrown by a handler for a request it cannot serve; the client gets an HTTP 500 SOAP fault. */
    static final class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    static final String RESULT_NS = "urn:loyalty-stand-in";
    static final String DATA_NS = "urn:loyalty-stand-in:data";

    static String envelope(String operation, String result) {
        return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<" + operation + "Response xmlns=\"" + RESULT_NS + "\">"
                + "<" + operation + "Result xmlns:a=\"" + DATA_NS + "\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + result
                + "</" + operation + "Result></" + operation + "Response></s:Body></s:Envelope>";
    }

    static String fault(String message) {
        return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                + "<faultcode>s:Client</faultcode><faultstring>" + new Out().text(message) + "</faultstring>"
                + "</s:Fault></s:Body></s:Envelope>";
    }
}
