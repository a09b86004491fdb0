/*
 * Turns an XML string into objects of the sample argument's class, one per child element of the
 * root. Each element gets a fresh instance whose declared fields are filled through String setters
 * with the text of the child element named by the field in upper case. Any failure is caught and
 * printed, and the objects built so far are returned.
 */
package com.example.zheng.great.utils;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLUtils<T> {
    @SuppressWarnings("unchecked")
    public List<T> readXML(String xml, T t) {
        List<T> list = new ArrayList<>();
        try {
            Class<? extends Object> classz = t.getClass();
            Field[] fields = classz.getDeclaredFields();

            SAXReader reader = new SAXReader();
            // never resolve external entities
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty input, so DOCTYPE references load
                    // nothing from outside.
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = reader.read(new StringReader(xml));
            Element root = document.getRootElement();
            Iterator<Element> iterator = root.elementIterator();

            while (iterator.hasNext()) {
                Element element = iterator.next();
                // Needs an accessible no-argument constructor; the passed object only supplies the
                // class.
                t = (T) t.getClass().newInstance();
                for (int i = 0; i < fields.length; i++) {
                    String fname = fields[i].getName();
                    String firstLetter = fname.substring(0, 1).toUpperCase();
                    String setMethodName = "set" + firstLetter + fname.substring(1);
                    // Declared fields include private and static ones, and each needs a public
                    // String setter; field "name" calls setName with element NAME, and a missing
                    // setter ends the loop.
                    Method method = t.getClass().getMethod(setMethodName,
                            new Class[]{String.class});
                    method.invoke(t,
                            element.elementText(fields[i].getName().toUpperCase()));
                }
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
