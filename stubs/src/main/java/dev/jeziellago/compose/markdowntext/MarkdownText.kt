// Stand-in for the compose-markdown library (dev.jeziellago.compose.markdowntext), which no
// registry here serves. It parses Markdown with org.commonmark and draws it as one styled Text.
package dev.jeziellago.compose.markdowntext

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import org.commonmark.node.AbstractVisitor
import org.commonmark.node.Block
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text as MdText
import org.commonmark.parser.Parser

/**
 * Draws the Markdown as a single Compose Text and takes only markdown, modifier and style, unlike
 * the library, which renders through Markwon into an Android TextView and has further parameters.
 */
@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current
) {
    val text = remember(markdown) { markdownToAnnotatedString(markdown) }
    Text(text = text, modifier = modifier, style = style)
}

/** Paragraphs and headings become lines, list items get a bullet or their number. */
fun markdownToAnnotatedString(markdown: String): AnnotatedString = buildAnnotatedString {
    val document = Parser.builder().build().parse(markdown)
    document.accept(object : AbstractVisitor() {
        private fun styled(style: SpanStyle, node: Node) {
            val start = length
            visitChildren(node)
            addStyle(style, start, length)
        }

        private fun endBlock(node: Block) {
            if (node.next != null && length > 0) append('\n')
        }

        override fun visit(text: MdText) { append(text.literal) }
        override fun visit(code: Code) { val s = length; append(code.literal); addStyle(SpanStyle(fontFamily = FontFamily.Monospace), s, length) }
        override fun visit(emphasis: Emphasis) = styled(SpanStyle(fontStyle = FontStyle.Italic), emphasis)
        override fun visit(strongEmphasis: StrongEmphasis) = styled(SpanStyle(fontWeight = FontWeight.Bold), strongEmphasis)
        // Links are only underlined and annotated here: a plain Text does not open them on tap,
        // unlike the library, where a tapped link opens.
        override fun visit(link: Link) {
            val s = length
            visitChildren(link)
            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), s, length)
            addStringAnnotation("URL", link.destination, s, length)
        }
        override fun visit(softLineBreak: SoftLineBreak) { append(' ') }
        override fun visit(hardLineBreak: HardLineBreak) { append('\n') }
        override fun visit(heading: Heading) { styled(SpanStyle(fontWeight = FontWeight.Bold), heading); endBlock(heading) }
        override fun visit(paragraph: org.commonmark.node.Paragraph) { visitChildren(paragraph); if (paragraph.parent !is ListItem) endBlock(paragraph) }
        override fun visit(fencedCodeBlock: FencedCodeBlock) { append(fencedCodeBlock.literal.trimEnd()); endBlock(fencedCodeBlock) }
        override fun visit(indentedCodeBlock: IndentedCodeBlock) { append(indentedCodeBlock.literal.trimEnd()); endBlock(indentedCodeBlock) }
        override fun visit(bulletList: BulletList) { visitChildren(bulletList); endBlock(bulletList) }
        override fun visit(orderedList: OrderedList) { visitChildren(orderedList); endBlock(orderedList) }
        override fun visit(listItem: ListItem) {
            val list = listItem.parent
            val marker = if (list is OrderedList) {
                var n = list.markerStartNumber ?: 1
                var sibling = list.firstChild
                while (sibling != null && sibling !== listItem) { n++; sibling = sibling.next }
                "$n. "
            } else "• "
            append(marker)
            visitChildren(listItem)
            if (listItem.next != null) append('\n')
        }
    })
}
