package apwebpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.ChapterInfo;
import org.melrodex.pdfdroid.model.ConfigEntry;
import org.melrodex.pdfdroid.model.ExtendedRecord;
import org.melrodex.pdfdroid.model.NameInfo;
import org.melrodex.pdfdroid.model.SponsorRecord;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.robolectric.RobolectricTestRunner;

/** The server stand-in's account operations, called through the app's own transport and parser. */
@RunWith(RobolectricTestRunner.class)
public class SigningServerTest {
	private SigningServer server;
	private String base;

	@Before
	public void start() throws Exception {
		server = new SigningServer(State.load(Paths.get(SigningServer.DEFAULT_SEED)));
		server.start(0);
		base = server.baseUrl();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String b64(String text) {
		return ContractXmlParser.encodeBase64Utf8(text);
	}

	private ExtendedRecord login(String account, String password) {
		return ContractXmlParser.parseUserInfo(HttpClient.sendRequest(ApiUrls.buildUserInfo111Url(base),
				SignRequestBuilder.buildUserInfoPasswordXml(b64(account), b64(password), "device-1")));
	}

	private String register(String account, String phone, String password) {
		return ContractXmlParser.parseStatusReason(HttpClient.sendRequest(ApiUrls.buildRegister97Url(base),
				SignRequestBuilder.buildRegisterPhoneXml(b64(account), b64(phone), b64(password), b64("自然人_" + account)))).first;
	}

	@Test
	public void registeredAccountLogsInWithItsOwnOrganisation() {
		SponsorRecord code = ContractXmlParser.parseVerificationCode(HttpClient.sendRequest(ApiUrls.buildFlag99Url(base),
				SignRequestBuilder.buildContactXml("13900000009", null, "1")), "2");
		assertEquals("1", code.getStatus());
		assertEquals("13900000009", code.getAccount());
		assertTrue(code.getAuthCode().matches("\\d{6}"));

		assertEquals("0", register("chenjing", "13900000009", "secret99"));
		assertEquals("1", register("chenjing", "13900000010", "secret99"));

		ExtendedRecord user = login("chenjing", "secret99");
		assertEquals("successful", user.getError());
		assertEquals("自然人_chenjing", user.getOrgName());
		assertEquals("1", user.getAdminPower());
		assertEquals("0", user.getMemberState());
		assertEquals("2", user.getUserType());
		assertEquals("用户名或密码错误", login("chenjing", "secret98").getError());
	}

	@Test
	public void resetPasswordReplacesTheOldOne() {
		String url = ApiUrls.buildUserInfo113Url(base);
		assertEquals("1", ContractXmlParser.parseStatusReason(HttpClient.sendRequest(url,
				SignRequestBuilder.buildResetPasswordXml("zhangwei", "newpass1", "", "13800000003"))).first);
		assertEquals("0", ContractXmlParser.parseStatusReason(HttpClient.sendRequest(url,
				SignRequestBuilder.buildResetPasswordXml("zhangwei", "newpass1", "", "13800000002"))).first);
		assertEquals("successful", login("zhangwei", "newpass1").getError());
		assertEquals("用户名或密码错误", login("zhangwei", "zhang123").getError());
	}

	@Test
	public void organisationTreeAndMembersComeFromTheSeed() {
		String userId = login("lina", "lina1234").getUserId();
		ChapterInfo tree = ContractXmlParser.parseOrganizations(HttpClient.sendRequest(ApiUrls.buildDocumentApi203Url(base, userId), null));
		List<String> orgs = new ArrayList<>();
		for (Object o : tree.getOrganizations()) {
			orgs.add(((ConfigEntry) o).getName() + "/" + ((ConfigEntry) o).getOrgNum());
		}
		assertEquals("[示例科技有限公司/1, 财务部/2, 法务部/2]", orgs.toString());

		String topId = ((ConfigEntry) tree.getOrganizations().get(0)).getOrgId();
		ChapterInfo page = ContractXmlParser.parseChapterInfo(HttpClient.sendRequest(ApiUrls.buildDocumentApi204Url(base, userId, topId, "1"), null));
		List<String> members = new ArrayList<>();
		for (Object o : page.getMembers()) {
			members.add(((NameInfo) o).getName() + "/" + ((NameInfo) o).getAccount());
		}
		assertEquals("[王建国/admin, 张伟/zhangwei]", members.toString());
	}
}
