/*
 * Stand-in for the PDF engine behind the viewer: org.melrodex.core.DecodeService of the native PDF
 * reader library the viewer was built on, which no served jar provides. Own code, written from its
 * callers (ui.viewer.ViewerActivity, ADigitalSignFuntion, InsertBitmapFuntion), with only the
 * members they call; the work is done by Apache PDFBox and BouncyCastle.
 *
 * Pages are 1-based. An annotation handle is the annotation's index in its page's list. Positions
 * and rectangles are page points from the page's top-left corner, except in the signing
 * addSignOrWriteAnnotation, whose position and size are pixels of the page shown at bilizhi pixels
 * a point. An image is placed centred on the given position, at its own pixel size when no size is
 * given. A seal or signature is saved incrementally into the document held in memory, so earlier
 * signatures stay valid, and savePDFFile writes it out.
 */
package org.melrodex.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureInterface;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.visible.PDVisibleSigProperties;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.visible.PDVisibleSignDesigner;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.melrodex.droids.mupdf.codec.exceptions.MuPdfCoreRuntimeException;
import org.melrodex.droids.mupdf.codec.exceptions.MuPdfCoreStatusException;
import org.melrodex.ui.viewer.SignInfo;

public class DecodeService {

	/** The seal type (0, 1, 2, 5, 6) is kept in the signed signature dictionary under this key. */
	private static final COSName SEAL_TYPE = COSName.getPDFName("SealType");

	private byte[] data;
	private PDDocument document;

	public DecodeService(String fileName) {
		try {
			load(Files.readAllBytes(new File(fileName).toPath()));
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		}
	}

	private void load(byte[] bytes) throws IOException {
		PDDocument loaded = Loader.loadPDF(bytes);
		recycle();
		document = loaded;
		data = bytes;
	}

	public void recycle() {
		try {
			if (document != null) {
				document.close();
			}
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		}
	}

	public int getPageCount() {
		return document.getNumberOfPages();
	}

	public float getPageWidth(int page) {
		return page(page).getMediaBox().getWidth();
	}

	/** Draws the page at zoom pixels a point. */
	public Bitmap renderPage(int page, float zoom) {
		try {
			BufferedImage image = new PDFRenderer(document).renderImage(page - 1,
					zoom);
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			return Bitmap.createBitmap(pixels, width, height,
					Bitmap.Config.ARGB_8888);
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		}
	}

	/** Signs with a visible image centred on (x, y), in pixels of the page shown at bilizhi. */
	public boolean addSignOrWriteAnnotation(int page, String categoryName, int x,
			int y, int width, int height, byte[] imgData, int annotType,
			byte[] certData, String certPass, long signedTime, float bilizhi) {
		BufferedImage image = readImage(imgData);
		float w = (width > 0 ? width : image.getWidth()) / bilizhi;
		float h = (height > 0 ? height : image.getHeight()) / bilizhi;
		return sign(page, x / bilizhi, y / bilizhi, w, h, image, annotType,
				certData, certPass, signedTime);
	}

	/** Signs with a visible image centred at the offsets from the position-th keyword hit. */
	public boolean addSealFormOcationModeAnnotation(String keyword,
			String categoryName, long pageNO, int offsetX, int offsetY,
			int offsetPos, int width, int height, byte[] imgData,
			byte[] certData, String certPass, int annotType, long signedTime) {
		float[] at = findKeyword(keyword, (int) pageNO, offsetPos);
		if (at == null) {
			return false;
		}
		BufferedImage image = readImage(imgData);
		return sign((int) pageNO, at[0] + offsetX, at[1] + offsetY,
				width > 0 ? width : image.getWidth(),
				height > 0 ? height : image.getHeight(), image, annotType,
				certData, certPass, signedTime);
	}

	/** Draws an image centred on (x, y) into the page, with no certificate. */
	public boolean addSignOrWriteAnnotation(int page, int x, int y, int width,
			int height, byte[] imgData) {
		return stamp(page, x, y, width, height, imgData);
	}

	/** Draws an image at the offsets from the position-th keyword hit, with no certificate. */
	public boolean addSealFormOcationModeAddImage(String keyword,
			String signSymbolLen, long pageNO, int offsetX, int offsetY,
			int offsetPos, int width, int height, byte[] imgData) {
		float[] at = findKeyword(keyword, (int) pageNO, offsetPos);
		return at != null
				&& stamp((int) pageNO, at[0] + offsetX, at[1] + offsetY, width,
						height, imgData);
	}

	public boolean savePDFFile(String fileName) {
		try {
			Files.write(new File(fileName).toPath(), data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public ArrayList<Long> findCurPageAllAnnotation(int page) {
		ArrayList<Long> handles = new ArrayList<Long>();
		int count = annotations(page).size();
		for (long i = 0; i < count; i++) {
			handles.add(i);
		}
		return handles;
	}

	public Rect imageRect(int page, long docHanld) {
		float top = page(page).getMediaBox().getUpperRightY();
		float left = page(page).getMediaBox().getLowerLeftX();
		PDRectangle r = annotation(page, docHanld).getRectangle();
		return new Rect(Math.round(r.getLowerLeftX() - left),
				Math.round(top - r.getUpperRightY()),
				Math.round(r.getUpperRightX() - left),
				Math.round(top - r.getLowerLeftY()));
	}

	/** The seal type of a signature (0 for one made elsewhere), or -1 when it is none. */
	public int isCurAnnotationForSign(int page, long docHanld) {
		PDSignature signature = signature(page, docHanld);
		return signature == null ? -1 : signature.getCOSObject().getInt(
				SEAL_TYPE, 0);
	}

	/** The number of the signature field's name, 3 for "Signature3". */
	public int annotID(int page, long docHanld) {
		COSDictionary field = signatureField(annotation(page, docHanld));
		return field == null ? 0 : annotIDOf(field);
	}

	/**
	 * Checks the signature's CMS data over the bytes its byte range covers, from the start of the
	 * file.
	 */
	public boolean verifUserAnnotationSign(int page, long docHanld) {
		PDSignature signature = signature(page, docHanld);
		if (signature == null) {
			return false;
		}
		int[] range = signature.getByteRange();
		if (range.length != 4 || range[0] != 0
				|| range[2] + range[3] > data.length) {
			return false;
		}
		try {
			CMSSignedData signedData = signedData(signature);
			SignerInformation signer = signedData.getSignerInfos().getSigners()
					.iterator().next();
			X509CertificateHolder cert = (X509CertificateHolder) signedData
					.getCertificates().getMatches(signer.getSID()).iterator()
					.next();
			return signer.verify(new JcaSimpleSignerInfoVerifierBuilder()
					.build(cert));
		} catch (IOException e) {
			return false;
		} catch (CMSException e) {
			return false;
		} catch (OperatorCreationException e) {
			return false;
		} catch (CertificateException e) {
			return false;
		}
	}

	public SignInfo findCurPageAnnotation(int page, long docHanld) {
		PDSignature signature = signature(page, docHanld);
		X509CertificateHolder cert = signerCertificate(signature);
		SignInfo signInfo = new SignInfo();
		signInfo.setRect(imageRect(page, docHanld));
		signInfo.setFlag(isCurAnnotationForSign(page, docHanld));
		signInfo.setSignReason(text(signature.getReason()));
		signInfo.setContactInfo(text(signature.getContactInfo()));
		signInfo.setLocation(text(signature.getLocation()));
		signInfo.setSignDate(signature.getSignDate() == null ? ""
				: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(signature
						.getSignDate().getTime()));
		signInfo.setCert_subject(cert == null ? "" : cert.getSubject().toString());
		signInfo.setCert_issuer(cert == null ? "" : cert.getIssuer().toString());
		return signInfo;
	}

	/**
	 * Removes a signature made with the given certificate. Returns 1, or 0 when the signature
	 * was made with another certificate.
	 */
	public int delectInkAnnotation(int page, long docHanld, byte[] certData,
			String certPass) {
		PDSignature signature = signature(page, docHanld);
		X509CertificateHolder signer = signerCertificate(signature);
		try {
			byte[] own = keyEntry(certData, certPass).getCertificate().getEncoded();
			if (signer == null || !Arrays.equals(signer.getEncoded(), own)) {
				return 0;
			}
			PDPage pdPage = page(page);
			List<PDAnnotation> annotations = pdPage.getAnnotations();
			PDAnnotation widget = annotations.remove((int) docHanld);
			pdPage.setAnnotations(annotations);
			COSDictionary field = signatureField(widget);
			COSDictionary parent = field.getCOSDictionary(COSName.PARENT);
			COSDictionary owner = parent != null ? parent : document
					.getDocumentCatalog().getAcroForm(null).getCOSObject();
			COSArray fields = owner.getCOSArray(parent != null ? COSName.KIDS
					: COSName.FIELDS);
			fields.removeObject(field);
			// An incremental save writes only the objects marked as changed.
			fields.setNeedToBeUpdated(true);
			owner.setNeedToBeUpdated(true);
			document.getDocumentCatalog().getCOSObject().setNeedToBeUpdated(true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.saveIncremental(out);
			load(out.toByteArray());
			return 1;
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		} catch (GeneralSecurityException e) {
			throw new MuPdfCoreStatusException(e.getMessage());
		}
	}

	private boolean sign(int page, float centerX, float centerY, float width,
			float height, BufferedImage image, int annotType, byte[] certData,
			String certPass, long signedTime) {
		KeyStore.PrivateKeyEntry entry = keyEntry(certData, certPass);
		try {
			X509Certificate cert = (X509Certificate) entry.getCertificate();
			PDSignature signature = new PDSignature();
			signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
			signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
			signature.setName(new X509CertificateHolder(cert.getEncoded())
					.getSubject().toString());
			Calendar signDate = Calendar.getInstance();
			signDate.setTimeInMillis(signedTime * 1000);
			signature.setSignDate(signDate);
			signature.getCOSObject().setInt(SEAL_TYPE, annotType);
			int number = 0;
			for (PDSignatureField field : document.getSignatureFields()) {
				number = Math.max(number, annotIDOf(field.getCOSObject()));
			}
			PDVisibleSignDesigner designer = new PDVisibleSignDesigner(document,
					image, page);
			designer.xAxis(centerX - width / 2).yAxis(centerY - height / 2)
					.width(width).height(height)
					.signatureFieldName("Signature" + (number + 1));
			PDVisibleSigProperties properties = new PDVisibleSigProperties();
			properties.signerName(signature.getName()).signerLocation("")
					.signatureReason("").page(page).visualSignEnabled(true)
					.setPdVisibleSignature(designer);
			properties.buildSignature();
			SignatureOptions options = new SignatureOptions();
			options.setVisualSignature(properties.getVisibleSignature());
			options.setPage(page - 1);
			document.addSignature(signature, new CmsSigner(entry), options);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.saveIncremental(out);
			options.close();
			load(out.toByteArray());
			return true;
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		} catch (GeneralSecurityException e) {
			throw new MuPdfCoreStatusException(e.getMessage());
		}
	}

	private boolean stamp(int page, float centerX, float centerY, int width,
			int height, byte[] imgData) {
		try {
			PDPage pdPage = page(page);
			BufferedImage image = readImage(imgData);
			float w = width > 0 ? width : image.getWidth();
			float h = height > 0 ? height : image.getHeight();
			PDPageContentStream stream = new PDPageContentStream(document,
					pdPage, PDPageContentStream.AppendMode.APPEND, true, true);
			stream.drawImage(LosslessFactory.createFromImage(document, image),
					pdPage.getMediaBox().getLowerLeftX() + centerX - w / 2,
					pdPage.getMediaBox().getUpperRightY() - centerY - h / 2, w, h);
			stream.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.saveIncremental(out);
			load(out.toByteArray());
			return true;
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		}
	}

	/** Where the position-th hit of keyword on the page starts: x from the left, y from the top. */
	private float[] findKeyword(final String keyword, int page, int position) {
		final List<float[]> found = new ArrayList<float[]>();
		try {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text,
						List<TextPosition> positions) throws IOException {
					for (int i = text.indexOf(keyword); i >= 0
							&& i < positions.size(); i = text.indexOf(keyword,
							i + 1)) {
						found.add(new float[] { positions.get(i).getXDirAdj(),
								positions.get(i).getYDirAdj() });
					}
					super.writeString(text, positions);
				}
			};
			stripper.setStartPage(page);
			stripper.setEndPage(page);
			stripper.getText(document);
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		}
		return position >= 0 && position < found.size() ? found.get(position)
				: null;
	}

	private PDPage page(int page) {
		if (page < 1 || page > document.getNumberOfPages()) {
			throw new MuPdfCoreStatusException("页码超出范围: " + page);
		}
		return document.getPage(page - 1);
	}

	private List<PDAnnotation> annotations(int page) {
		try {
			return page(page).getAnnotations();
		} catch (IOException e) {
			throw new MuPdfCoreRuntimeException(e.getMessage());
		}
	}

	private PDAnnotation annotation(int page, long docHanld) {
		return annotations(page).get((int) docHanld);
	}

	/** The signature field an annotation is the widget of, or null. */
	private static COSDictionary signatureField(PDAnnotation annotation) {
		COSDictionary widget = annotation.getCOSObject();
		if (COSName.SIG.equals(widget.getCOSName(COSName.FT))) {
			return widget;
		}
		COSDictionary parent = widget.getCOSDictionary(COSName.PARENT);
		return parent != null && COSName.SIG.equals(parent.getCOSName(COSName.FT))
				? parent : null;
	}

	private static int annotIDOf(COSDictionary field) {
		String name = field.getString(COSName.T);
		String digits = name == null ? "" : name.replaceAll("^.*?(\\d*)$", "$1");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	private PDSignature signature(int page, long docHanld) {
		COSDictionary field = signatureField(annotation(page, docHanld));
		COSDictionary value = field == null ? null : field
				.getCOSDictionary(COSName.V);
		return value == null ? null : new PDSignature(value);
	}

	private CMSSignedData signedData(PDSignature signature) throws IOException,
			CMSException {
		ASN1InputStream in = new ASN1InputStream(signature.getContents(data));
		ContentInfo contentInfo = ContentInfo.getInstance(in.readObject());
		in.close();
		return new CMSSignedData(new CMSProcessableByteArray(
				signature.getSignedContent(data)), contentInfo);
	}

	private X509CertificateHolder signerCertificate(PDSignature signature) {
		if (signature == null) {
			return null;
		}
		try {
			CMSSignedData signedData = signedData(signature);
			SignerInformation signer = signedData.getSignerInfos().getSigners()
					.iterator().next();
			for (Object cert : signedData.getCertificates().getMatches(
					signer.getSID())) {
				return (X509CertificateHolder) cert;
			}
			return null;
		} catch (IOException e) {
			return null;
		} catch (CMSException e) {
			return null;
		}
	}

	private static KeyStore.PrivateKeyEntry keyEntry(byte[] certData,
			String certPass) {
		try {
			char[] password = certPass == null ? new char[0] : certPass
					.toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(new ByteArrayInputStream(certData), password);
			for (String alias : Collections.list(keyStore.aliases())) {
				if (keyStore.isKeyEntry(alias)) {
					return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias,
							new KeyStore.PasswordProtection(password));
				}
			}
		} catch (IOException e) {
			throw new MuPdfCoreStatusException("证书密码错误或证书无效");
		} catch (GeneralSecurityException e) {
			throw new MuPdfCoreStatusException("证书密码错误或证书无效");
		}
		throw new MuPdfCoreStatusException("证书中没有私钥");
	}

	private static BufferedImage readImage(byte[] imgData) {
		try {
			BufferedImage image = imgData == null ? null : ImageIO
					.read(new ByteArrayInputStream(imgData));
			if (image == null) {
				throw new MuPdfCoreStatusException("印章图片无法识别");
			}
			return image;
		} catch (IOException e) {
			throw new MuPdfCoreStatusException("印章图片无法识别");
		}
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	/** Makes the detached PKCS#7 (CMS) signature of the signed bytes with the PFX's key. */
	private static final class CmsSigner implements SignatureInterface {
		private final KeyStore.PrivateKeyEntry entry;

		CmsSigner(KeyStore.PrivateKeyEntry entry) {
			this.entry = entry;
		}

		@Override
		public byte[] sign(InputStream content) throws IOException {
			try {
				String keyAlgorithm = entry.getPrivateKey().getAlgorithm();
				CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
				generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
						new JcaDigestCalculatorProviderBuilder().build()).build(
						new JcaContentSignerBuilder("SHA256with"
								+ ("EC".equals(keyAlgorithm) ? "ECDSA" : keyAlgorithm))
								.build(entry.getPrivateKey()),
						(X509Certificate) entry.getCertificate()));
				generator.addCertificates(new JcaCertStore(Arrays.asList(entry
						.getCertificateChain())));
				return generator.generate(
						new CMSProcessableByteArray(content.readAllBytes()), false)
						.getEncoded();
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			} catch (OperatorCreationException e) {
				throw new IOException(e);
			} catch (CMSException e) {
				throw new IOException(e);
			}
		}
	}
}
