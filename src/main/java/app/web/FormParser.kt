/*
 * Builds a FormRequest from an HTML form: fromHtml parses the markup, fromDocument takes the first
 * element matching the selector, and fromElement reads the action and method and copies input
 * values into the request. The page URL is the fallback target and also the request's page URL.
 */
package app.web

import app.extensions.resolveUrl
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.util.Locale

/**
 * Extracts HTML forms into [FormRequest]s.
 *
 * Resolves the form's `action` against the page URL, uses the page URL as the
 * referer, and copies every named `input` found under the form's parent
 * element.
 */
object FormParser {

    private fun addInputs(form: FormRequest, element: Element) {
        // Searches the form's parent element, so inputs in sibling elements are included too.
        // Unnamed inputs are skipped, and a repeated name keeps only its last value because
        // addParam replaces earlier ones.
        val inputs = element.parent().getElementsByTag("input")
        inputs
            .map { it.attr("name") to it.attr("value") }
            .filter { (name, _) -> name.isNotEmpty() }
            .forEach { (name, value) -> form.addParam(name, value) }
    }

    @JvmStatic
    fun fromElement(url: String, root: Element): FormRequest {
        val action = root.attr("action")
        val absolute = if (action.isNotEmpty()) action.resolveUrl(url) ?: url else url
        val method = try {
            // A missing or unrecognised method, such as an empty value or "put", makes valueOf
            // throw, so the request falls back to GET.
            FormRequest.Method.valueOf(root.attr("method").uppercase(Locale.getDefault()))
        } catch (e: Exception) {
            FormRequest.Method.GET
        }

        return FormRequest(absolute, pageUrl = url, method = method).also {
            addInputs(it, root)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun fromDocument(url: String, doc: Document, selector: String): FormRequest {
        val element = doc.select(selector).firstOrNull() ?: throw Exception("Form not found.")
        return fromElement(url, element)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun fromHtml(url: String, html: String, selector: String): FormRequest {
        val doc = Jsoup.parse(html)
        return fromDocument(url, doc, selector)
    }
}
