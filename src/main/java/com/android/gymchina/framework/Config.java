/*
 * Loads app settings from the assets file config.xml into public static fields at startup. init
 * opens the file through the Application singleton's AssetManager and streams it to a SAX parser
 * whose handler overwrites fields for each recognised element. Each attribute value passes through
 * StringUtil.getStrOrDefStr with the field's current value as the fallback. init needs
 * Application.getInstance() to be set already, which Application.onCreate does just before calling
 * it. Any failure to open or parse the file ends the process.
 */
package com.android.gymchina.framework;

import android.content.res.AssetManager;

import com.android.gymchina.framework.base.Application;
import com.android.gymchina.framework.utils.StringUtil;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description
 * app的配置信息
 */

public final class Config {
    public static String APP_NAME = "none";
    public static String PACKAGE_ID = "none";
    public static String CHANNEL = "none";
    public static String PLATFORM = "and";

    public static boolean LOG_CLOSE = true;
    public static String LOG_TAG = "none";

    public static String API_TAG = "release";

    public static boolean UMENG_ANALYTICS = true;

    public static boolean ENABLE_CHECK_UPDATE = true;
    public static boolean AUTO_CHECK_UPDATE = true;

    public static void init() {
        AssetManager assetManager = Application.getInstance().getAssets();
        try {
            InputStream in = assetManager.open("config.xml");
            readConfigXml(in);
        } catch (Exception e) {
            // Any failure, whether a missing asset or a parse error, terminates the process with
            // status -1 rather than carrying on with the initial field values.
            System.exit(-1);
        }
    }

    private static void readConfigXml(final InputStream in) throws Exception {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler matches on localName, which SAX fills in reliably only when the parser
            // is namespace aware.
            factory.setNamespaceAware(true);
            SAXParser sp = factory.newSAXParser();
            ConfigXmlHandler configXmlHandler = new ConfigXmlHandler();
            sp.parse(in, configXmlHandler);
        } catch (Exception e) {
            // Every failure reaches the caller as one generic Exception, which init turns into
            // process exit.
            throw new Exception("parse config error");
        } finally {
            // Runs after both success and failure, so the asset stream is closed either way.
            if (in != null) {
                in.close();
            }
        }
    }

    private static class ConfigXmlHandler extends DefaultHandler {
        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // Element names are compared ignoring case, unknown elements are ignored, and a
            // repeated element overwrites the values an earlier one set.
            if ("app".equalsIgnoreCase(localName)) {
                APP_NAME = StringUtil.getStrOrDefStr(attributes.getValue("name"), APP_NAME);
                PLATFORM = StringUtil.getStrOrDefStr(attributes.getValue("platform"), PLATFORM);
            } else if ("package".equalsIgnoreCase(localName)) {
                PACKAGE_ID = StringUtil.getStrOrDefStr(attributes.getValue("id"), PACKAGE_ID);
            } else if ("log".equalsIgnoreCase(localName)) {
                // Boolean.parseBoolean yields true only for "true" in any case, so close="yes"
                // gives false. When the fallback string, such as "true", is used, parsing it gives
                // back the field's current value.
                LOG_CLOSE = Boolean.parseBoolean(StringUtil.getStrOrDefStr(attributes.getValue("close"), String.valueOf(LOG_CLOSE)));
                LOG_TAG = StringUtil.getStrOrDefStr(attributes.getValue("tag"), LOG_TAG);
            } else if ("api".equalsIgnoreCase(localName)) {
                API_TAG = StringUtil.getStrOrDefStr(attributes.getValue("tag"), API_TAG);
            } else if ("analytics".equalsIgnoreCase(localName)) {
                UMENG_ANALYTICS = Boolean.parseBoolean(StringUtil.getStrOrDefStr(attributes.getValue("umeng"), String.valueOf(UMENG_ANALYTICS)));
            } else if ("update".equalsIgnoreCase(localName)) {
                ENABLE_CHECK_UPDATE = Boolean.parseBoolean(StringUtil.getStrOrDefStr(attributes.getValue("enable"), String.valueOf(ENABLE_CHECK_UPDATE)));
                AUTO_CHECK_UPDATE = Boolean.parseBoolean(StringUtil.getStrOrDefStr(attributes.getValue("autocheck"), String.valueOf(AUTO_CHECK_UPDATE)));
            }
        }
    }
}
