package org.melrodex.pdfdroid;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.robolectric.RobolectricTestRunner;

/** The core layer's reply parser on replies it can't use, and a request it builds. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayerTest {

	@Test
	public void errorRepliesAreReported() {
		assertEquals("1", ContractXmlParser.parsePageInfo("<R ERROR=\"1\"/>").getError());
		assertEquals("error", ContractXmlParser.parseUserInfo("not xml").getError());
		// Every parser reports an unreadable reply as "error", the seal list too.
		assertEquals("error", ContractXmlParser.parseSealList("not xml").getStatus());
		assertEquals("error", ContractXmlParser.parsePrinters("not xml").getStatus());
	}

	@Test
	public void certificateRequestCarriesTheCertificateInItsElement() throws Exception {
		Element root = new SAXBuilder().build(new ByteArrayInputStream(
				SignRequestBuilder.buildCertDocumentXml("YWRtaW4=", "4", "MIIBcert"))).getRootElement();
		assertEquals("4", root.getChild("DOCUMENT").getAttributeValue("userId"));
		assertEquals("MIIBcert", root.getChildText("CERTDATA"));
	}
}
