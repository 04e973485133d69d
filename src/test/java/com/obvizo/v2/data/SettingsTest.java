package com.obvizo.v2.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void gettersReadTheJsonAndDefaultMissingKeys() throws Exception {
		Settings.load("{'buttonstyle':'square_light','sections':{'s':{'margintop':10,'showlogo':true,"
				+ "'separatortype':'dashed','titlefont':{'size':18,'color':'#80FF0000'},"
				+ "'links':[{'title':'Call','link':'tel:1'}],"
				+ "'templatetoken':{'typebutton':{'buttons':[{'cellbackgroundcolor':'#00FF00'}]}},"
				+ "'minimal':{'titlefont':{'url':'f.ttf','size':12,'color':'#0000FF'},"
				+ "'validationbuttonbackgroundcolorgradient':{'enabled':true,'angle':90,'colors':['#000000','#FFFFFF']}}}}}");
		assertEquals(SettingsConstants.ButtonStyle.SQUARE_LIGHT, Settings.getGbsettingsButtonstyle());
		assertEquals(UiUtils.convertDpToPixel(10), Settings.getGbsettingsSectionsMarginTop("s", true));
		assertEquals(10, Settings.getGbsettingsSectionsMarginTop("s", false));
		assertTrue(Settings.getGbsettingsSectionShowLogo("s"));
		assertEquals(SettingsConstants.SeparatorType.DASHED, Settings.getGbsettingsSectionsSeparatortype("s"));
		assertEquals(18, Settings.getGbsettingsSectionsTitlefontSize("s"));
		assertEquals(0x80FF0000, Settings.getGbsettingsSectionsTitlefontColor("s"));
		assertEquals(1, Settings.getGbsettingsSectionsLinksCount("s"));
		assertEquals("tel:1", Settings.getGbsettingsSectionsLinksLink("s", 0));
		assertEquals(0xFF00FF00, Settings.getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor("s", "typebutton", 0));
		GBSettingsFont font = Settings.getGbsettingsSectionsMinimalTitlefont("s");
		assertEquals("f.ttf", font.getUrl());
		assertEquals(12, font.getSize());
		assertEquals(0xFF0000FF, font.getColor());
		GBSettingsGradient gradient = Settings.getGbsettingsSectionsMinimalValidationbuttonBackgroundcolorgradient("s");
		assertTrue(gradient.isEnabled());
		assertArrayEquals(new int[]{0xFF000000, 0xFFFFFFFF}, gradient.getColors());

		// Missing keys, sections and indexes give plain defaults.
		assertEquals(0, Settings.getGbsettingsSectionsMarginLeft("s", true));
		assertFalse(Settings.getGbsettingsSectionsShowthumb("other"));
		assertNull(Settings.getGbsettingsSectionsLogoImageurl("s"));
		assertEquals("", Settings.getGbsettingsSectionsLinksTitle("s", 5));
		assertEquals(0, Settings.getGbsettingsSectionsBordercolor("s"));
		assertEquals(SettingsConstants.SeparatorType.NONE, Settings.getGbsettingsSectionsSeparatortype("other"));
		assertNull(Settings.getGbsettingsSectionsDetailMinimalTitleFont("s"));
		assertNull(Settings.getGbsettingsSectionsDetailMinimalValidationbuttonBackgroundcolorgradient("s"));
		Settings.load("{}");
		assertEquals(SettingsConstants.ButtonStyle.SQUARE_NORMAL, Settings.getGbsettingsButtonstyle());
	}
}
