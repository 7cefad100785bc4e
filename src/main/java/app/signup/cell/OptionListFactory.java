/*
 * Builds the row models for the sign-up option lists. Each build method turns enum values, a
 * height range, a string list or account responses into ListItem subclasses. Every row gets its
 * own new ListItemBuilder for display settings and a code or value string that the choice is read
 * back by. Plain lists use ValueCell rows, optionally preceded by a non-clickable HeaderCell
 * titled from a string resource; the Styled variants and the account and string lists use
 * ListItemOption rows, and character choices use ToggleCell. The pre-chosen entry is passed in and
 * marked by setting selected, and for some lists highlighted, on the matching row. The methods
 * keep no state of their own but read strings, dimensions and the locale through app-wide static
 * holders, so those must be ready before any call.
 */
package app.signup.cell;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.types.BodyType;
import com.jallelor.cupist.data.types.CharacterType;
import com.jallelor.cupist.data.types.DrinkingType;
import com.jallelor.cupist.data.types.EducationType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.ReligionType;
import com.jallelor.cupist.data.types.SmokingType;
import com.jallelor.cupist.ui.widget.IconTextCellView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.common.util.DimenUtils;
import app.signup.cell.ListItemBuilder.ListItemSize;

/**
 * Static-only factory; every method returns a new ArrayList that the caller owns and may change.
 */
public class OptionListFactory {

    /**
     * Turns login identities into non-clickable rows. Null or empty input gives an empty list, and
     * null entries or entries with an empty identification are skipped rather than shown blank.
     */
    public static List<ListItem> buildAccountCells(final ListItemSize itemSize,
                                                   final List<AuthorizationResponse> items,
                                                   final boolean maskEmail) {
        final List<ListItem> optionItems = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return optionItems;
        }

        for (final AuthorizationResponse res : items) {
            final ListItemBuilder builder = new ListItemBuilder(itemSize);
            if (res == null || TextUtils.isEmpty(res.identification)) {
                continue;
            }
            // Masking happens only for strings matching the platform email pattern and only when
            // maskEmail is true; anything else, including an email with maskEmail false, takes the
            // else branch.
            if (Patterns.EMAIL_ADDRESS.matcher(res.identification).matches() && maskEmail) {
                final String regex = "(?<=.{2}).(?=[^@]*?@)";
                final String replacement = "_";
                final String result = res.identification.replaceAll(regex, replacement);
                // The matched email pattern admits one @ and requires a dot somewhere after it, so
                // indexOf finds the separator and lastIndexOfDot below is at least 2.
                final int index = result.indexOf("@");
                final String id = result.substring(0, index);
                String host = result.substring(index);
                // The last dot is taken, so only the final label survives unmasked: for host
                // @mail.com, lastIndexOfDot is 5 and domain is .com.
                final int lastIndexOfDot = host.lastIndexOf(".");
                final String domain = host.substring(lastIndexOfDot);
                host = host.substring(0, 2);
                for (int i = 0; i < lastIndexOfDot; ++i) {
                    host += replacement;
                }
                host += domain;
                builder.title = id + host;
                // Masked rows get the pink color resource in textSize and selectedIndex 1. The
                // else branch instead sets the blue color resource, a left icon, and the 24 icon
                // dimension in iconResId.
                builder.textSize = R.color.guide_glam_pink;
                builder.selectedIndex = 1;
            } else {
                builder.title = res.identification;
                builder.textSize = R.color.guide_facebook_blue;
                // The left icon slot is found by the Side enum's ordinal in the builder's
                // iconResIds array.
                builder.iconResIds[IconTextCellView.Side.LEFT.ordinal()] = R.drawable.ic_facebook_facebookblue_24x24;
                builder.iconResId = GlamApp.appResources.getDimensionPixelSize(R.dimen.v2_icon_24);
            }
            // The displayed title doubles as the row value, so a masked row's value is the masked
            // string, not the original identification.
            final ListItemOption option = new ListItemOption(builder, builder.title, false);
            optionItems.add(option);
        }
        return optionItems;
    }

    /**
     * Rows come header first, then body types in the order chosen below. The chosen row is matched
     * by identity, so a null selectedBodyType or one not offered selects nothing.
     */
    public static List<ListItem> buildBodyTypeCells(final GenderType gender, final BodyType selectedBodyType, final boolean containNothing,
                                                    final boolean hasHeader) {
        final List<ListItem> items = new ArrayList<>();

        if (hasHeader) {
            final ListItemBuilder headerBuilder = new ListItemBuilder(ListItemSize.SMALL);
            headerBuilder.title = GlamApp.appResources.getString(R.string.sign_up_body_shape_title);
            final HeaderCell headerItem = new HeaderCell(headerBuilder, "");
            // Needed because the HeaderCell constructor leaves clickable true; the header's value
            // is an empty string.
            headerItem.clickable = false;
            items.add(headerItem);
        }

        List<BodyType> selectableTypes = new ArrayList<>();
        // With a gender, BodyType decides which types apply; the list from Arrays.asList is
        // fixed-size but here only iterated. Without a gender, every type is offered and NOTHING
        // is dropped unless containNothing.
        if (gender != null) {
            selectableTypes = Arrays.asList(BodyType.getSelectableTypes(gender, containNothing));
        } else {
            for (final BodyType bodyType : BodyType.values()) {
                if (containNothing) {
                    selectableTypes.add(bodyType);
                } else {
                    if (bodyType != BodyType.NOTHING) {
                        selectableTypes.add(bodyType);
                    }
                }
            }
        }
        for (final BodyType bodyType : selectableTypes) {
            final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
            builder.title = bodyType.getDesc();

            // The row value is the type's code, which is what gets read back; getDesc() is only
            // shown as the title.
            final ListItem item = new ValueCell(builder, bodyType.getCode());
            if (selectedBodyType != null && bodyType == selectedBodyType) {
                item.selected = true;
            }
            items.add(item);
        }

        return items;
    }

    /**
     * Same as the four-argument version with the header row included.
     */
    public static List<ListItem> buildBodyTypeCells(final GenderType gender, final BodyType selectedBodyType, final boolean containNothing) {
        return OptionListFactory.buildBodyTypeCells(gender, selectedBodyType, containNothing, true);
    }

    /**
     * Character rows have no header and mark each chosen type as both highlighted and selected.
     * Null selectedTypes leaves every row unmarked, and duplicate entries change nothing because
     * the inner loop stops at the first match.
     */
    public static List<ListItem> buildCharacterTypeCells(List<CharacterType> selectedTypes) {
        final List<ListItem> items = new ArrayList<>();

        final CharacterType[] selectableTypes = CharacterType.getSelectableTypes();
        for (final CharacterType type : selectableTypes) {
            final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
            builder.title = type.getDesc();
            // iconSize takes a Gravity mask here (start plus vertical centre) and textSize a color
            // resource, the same pair the Styled builders set.
            builder.iconSize = Gravity.START | Gravity.CENTER_VERTICAL;
            builder.textSize = R.color.guide_black_op90;

            final ListItem item = new ToggleCell(builder, type.getCode());
            if (selectedTypes != null) {
                for (final CharacterType selectedType : selectedTypes) {
                    if (type == selectedType) {
                        item.highlighted = true;
                        item.selected = true;
                        break;
                    }
                }
            }
            items.add(item);
        }

        // The Random is seeded from the clock, so order changes on every call; identify a row by
        // its value, never by its position.
        Collections.shuffle(items, new Random(System.nanoTime()));

        return items;
    }

    /**
     * Optional header, then one ValueCell per type that DrinkingType allows for containNothing,
     * marking the one equal to selectedDrinkingType.
     */
    public static List<ListItem> buildDrinkingCells(final DrinkingType selectedDrinkingType, final boolean containNothing,
                                                    final boolean hasHeader) {
        final List<ListItem> items = new ArrayList<>();

        if (hasHeader) {
            final ListItemBuilder headerBuilder = new ListItemBuilder(ListItemSize.SMALL);
            headerBuilder.title = GlamApp.appResources.getString(R.string.sign_up_drinking_title);
            final HeaderCell headerItem = new HeaderCell(headerBuilder, "");
            headerItem.clickable = false;
            items.add(headerItem);
        }

        final DrinkingType[] selectableTypes = DrinkingType.getSelectableTypes(containNothing);
        for (final DrinkingType type : selectableTypes) {
            final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
            builder.title = type.getDesc();

            final ListItem item = new ValueCell(builder, type.getCode());
            if (selectedDrinkingType != null && type == selectedDrinkingType) {
                item.selected = true;
            }
            items.add(item);
        }

        return items;
    }

    /**
     * Same as the three-argument version with the header row included.
     */
    public static List<ListItem> buildDrinkingCells(final DrinkingType selectedDrinkingType, final boolean containNothing) {
        return OptionListFactory.buildDrinkingCells(selectedDrinkingType, containNothing, true);
    }

    /**
     * Lists every EducationType value with no NOTHING filtering, which is why this list has no
     * containNothing switch.
     */
    public static List<ListItem> buildEducationCells(final EducationType selectedEducationType,
                                                     final boolean hasHeader) {
        final List<ListItem> items = new ArrayList<>();

        if (hasHeader) {
            final ListItemBuilder headerBuilder = new ListItemBuilder(ListItemSize.SMALL);
            headerBuilder.title = GlamApp.appResources.getString(R.string.sign_up_education_title);
            final HeaderCell headerItem = new HeaderCell(headerBuilder, "");
            headerItem.clickable = false;
            items.add(headerItem);
        }

        final EducationType[] educationTypes = EducationType.values();
        for (final EducationType type : educationTypes) {
            final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
            builder.title = type.getDesc();

            final ListItem item = new ValueCell(builder, type.getCode());
            if (selectedEducationType != null && type == selectedEducationType) {
                item.selected = true;
            }
            items.add(item);
        }

        return items;
    }

    /**
     * Same as the two-argument version with the header row included.
     */
    public static List<ListItem> buildEducationCells(final EducationType selectedEducationType) {
        return OptionListFactory.buildEducationCells(selectedEducationType, true);
    }

    /**
     * Selection and recommendation are independent: the selected gender gets selected, the
     * recommended one gets highlighted, and one row may get both. Each row uses the dedicated
     * gender cell height, and the list is shuffled like the character list.
     */
    public static List<ListItem> buildGenderCells(final GenderType selectedGenderType, final GenderType recommendedGenderType) {
        final List<ListItem> items = new ArrayList<>();

        for (final GenderType genderType : GenderType.values()) {
            final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
            builder.title = genderType.getDesc();
            builder.cellHeight = GlamApp.appResources.getDimensionPixelOffset(R.dimen.v2_cell_height_gender);

            final ListItem item = new ValueCell(builder, genderType.getCode());
            if (selectedGenderType != null && selectedGenderType == genderType) {
                item.selected = true;
            }
            if (recommendedGenderType != null && recommendedGenderType == genderType) {
                item.highlighted = true;
            }
            items.add(item);
        }

        Collections.shuffle(items, new Random(System.nanoTime()));

        return items;
    }

    /**
     * No recommendation is passed, so no row is highlighted.
     */
    public static List<ListItem> buildGenderCells(final GenderType selectedGenderType) {
        return OptionListFactory.buildGenderCells(selectedGenderType, null);
    }

    /**
     * Offers heights from 120 to 200 cm, labelled in feet and inches for a US locale and in
     * centimetres otherwise. In both branches the row value is a whole-number string from 120 to
     * 200.
     */
    public static List<ListItem> buildHeightCells(final int selectedHeight, final boolean hasHeader) {
        final List<ListItem> items = new ArrayList<>();

        if (hasHeader) {
            final ListItemBuilder headerBuilder = new ListItemBuilder(ListItemSize.SMALL);
            headerBuilder.title = GlamApp.appResources.getString(R.string.sign_up_height_title);
            final HeaderCell headerItem = new HeaderCell(headerBuilder, "");
            headerItem.clickable = false;
            items.add(headerItem);
        }

        // The locale is read from the shared DataManager instance on each call, so the same
        // arguments can give different rows if it changes.
        if (DataManager.getInstance().isLocaleUS()) {
            // inch
            final String selectedInch = DimenUtils.formatFeetInches(String.valueOf(selectedHeight));
            final List<String> orderedInches = new ArrayList<>();
            // Each distinct label is kept once, in the order first seen, so a label that several
            // centimetre values share becomes a single row.
            for (int startHeight = 120; startHeight <= 200; ++startHeight) {
                final String inch = DimenUtils.formatFeetInches(String.valueOf(startHeight));
                if (!orderedInches.contains(inch)) {
                    orderedInches.add(inch);
                }
            }

            for (int i = 0; i < orderedInches.size(); ++i) {
                final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
                final String inch = orderedInches.get(i);
                // The first and last rows wrap their label in the or-less and or-more strings,
                // marking both ends of the range as open.
                if (i == 0) {
                    builder.title = GlamApp.appResources.getString(R.string.or_less_height, inch);
                } else if (i == orderedInches.size() - 1) {
                    builder.title = GlamApp.appResources.getString(R.string.or_more_height, inch);
                } else {
                    builder.title = inch;
                }

                // The label is converted back to centimetres and clamped into 120..200, so the
                // open-ended end rows still carry in-range values; a conversion giving 119, for
                // example, is stored as 120.
                int cm = DimenUtils.feetInchesToCm(inch);
                if (cm < 120) {
                    cm = 120;
                } else if (cm > 200) {
                    cm = 200;
                }
                final String adjustedInch = String.valueOf(cm);
                final ListItem item = new ValueCell(builder, adjustedInch);
                if (inch.equals(selectedInch)) {
                    item.selected = true;
                }
                items.add(item);
            }
        } else {
            // cm
            for (int i = 120; i <= 200; ++i) {
                final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
                // Titles carry a cm suffix but values are the bare number, e.g. title 150cm with
                // value 150; the rows for 120 and 200 use the or-less and or-more wording instead.
                final String cm = i + "cm";
                if (i == 120) {
                    builder.title = GlamApp.appResources.getString(R.string.or_less_height, cm);
                } else if (i == 200) {
                    builder.title = GlamApp.appResources.getString(R.string.or_more_height, cm);
                } else {
                    builder.title = cm;
                }

                final ListItem item = new ValueCell(builder, String.valueOf(i));
                // A height outside 120..200, including 0, selects no row.
                if (i == selectedHeight && selectedHeight > 0) {
                    item.selected = true;
                }
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Same as the two-argument version with the header row included.
     */
    public static List<ListItem> buildHeightCells(final int selectedHeight) {
        return OptionListFactory.buildHeightCells(selectedHeight, true);
    }

    /**
     * Uses the same ranges, labels, values and selection rules as buildHeightCells, but has no
     * header, builds ListItemOption rows and adds per-row text styling.
     */
    public static List<ListItem> buildStyledHeightCells(final int selectedHeight, final boolean isEditMode) {
        final List<ListItem> items = new ArrayList<>();

        if (DataManager.getInstance().isLocaleUS()) {
            // inch
            final String selectedInch = DimenUtils.formatFeetInches(String.valueOf(selectedHeight));
            final List<String> orderedInches = new ArrayList<>();
            for (int startHeight = 120; startHeight <= 200; ++startHeight) {
                final String inch = DimenUtils.formatFeetInches(String.valueOf(startHeight));
                if (!orderedInches.contains(inch)) {
                    orderedInches.add(inch);
                }
            }

            for (int i = 0; i < orderedInches.size(); ++i) {
                final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
                final String inch = orderedInches.get(i);
                if (i == 0) {
                    builder.title = GlamApp.appResources.getString(R.string.or_less_height, inch);
                } else if (i == orderedInches.size() - 1) {
                    builder.title = GlamApp.appResources.getString(R.string.or_more_height, inch);
                } else {
                    builder.title = inch;
                }
                builder.iconSize = Gravity.START | Gravity.CENTER_VERTICAL;
                builder.textSize = R.color.guide_black_op90;

                int cm = DimenUtils.feetInchesToCm(inch);
                if (cm < 120) {
                    cm = 120;
                } else if (cm > 200) {
                    cm = 200;
                }
                final String adjustedInch = String.valueOf(cm);
                final ListItem item = new ListItemOption(builder, adjustedInch);
                if (inch.equals(selectedInch)) {
                    item.selected = true;
                    // Changing the builder after the option is built still takes effect, because
                    // the option keeps this same builder as config; the chosen row thus shows the
                    // pink color resource instead of the default.
                    builder.textSize = R.color.guide_glam_pink;
                }
                items.add(item);
            }
        } else {
            // cm
            for (int i = 120; i <= 200; ++i) {
                final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
                final String cm = i + "cm";
                if (i == 120) {
                    builder.title = GlamApp.appResources.getString(R.string.or_less_height, cm);
                } else if (i == 200) {
                    builder.title = GlamApp.appResources.getString(R.string.or_more_height, cm);
                } else {
                    builder.title = cm;
                }
                builder.iconSize = Gravity.START | Gravity.CENTER_VERTICAL;
                builder.textSize = R.color.guide_black_op90;

                final ListItem item = new ListItemOption(builder, String.valueOf(i));
                if (i == selectedHeight && selectedHeight > 0) {
                    item.selected = true;
                    // Same late builder change as the inch branch, turning the chosen centimetre
                    // row pink.
                    builder.textSize = R.color.guide_glam_pink;
                }
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Lists religionTypes in the caller's order after an optional header, with containNothing
     * deciding whether NOTHING appears. religionTypes must not be null, since both loops iterate
     * it directly.
     */
    public static List<ListItem> buildReligionCells(final ReligionType[] religionTypes, final ReligionType selectedReligion,
                                                    final boolean containNothing, final boolean hasHeader) {
        final List<ListItem> items = new ArrayList<>();

        if (hasHeader) {
            final ListItemBuilder headerBuilder = new ListItemBuilder(ListItemSize.SMALL);
            headerBuilder.title = GlamApp.appResources.getString(R.string.sign_up_religion_title);
            final HeaderCell headerItem = new HeaderCell(headerBuilder, "");
            headerItem.clickable = false;
            items.add(headerItem);
        }

        if (containNothing) {
            // The scan runs over the whole array without stopping early; it only needs to know
            // whether NOTHING occurs at all.
            boolean hasNothing = false;
            for (final ReligionType t : religionTypes) {
                if (t == ReligionType.NOTHING) {
                    hasNothing = true;
                }
            }
            if (!hasNothing) {
                // 데이터상으로는 주어진 종교 타입에 'Nothing'이 없지만 UI에서는 추가되어야 하는 경우
                final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
                final ReligionType type = ReligionType.NOTHING;
                builder.title = type.getDesc();

                // An added NOTHING row sits before all given types, right after any header; if the
                // array already holds NOTHING, that entry keeps its own position.
                final ListItem item = new ValueCell(builder, type.getCode());
                if (selectedReligion != null && type == selectedReligion) {
                    item.selected = true;
                }
                items.add(item);
            }
        }
        for (final ReligionType t : religionTypes) {
            // 데이터상으로는 주어진 종교 타입에 'Nothing'이 있지만 UI에서는 포함되지 않아야 하는 경우
            if (!containNothing && t == ReligionType.NOTHING) {
                continue;
            }
            final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
            builder.title = t.getDesc();

            final ListItem item = new ValueCell(builder, t.getCode());
            if (selectedReligion != null && t == selectedReligion) {
                item.selected = true;
            }
            items.add(item);
        }

        return items;
    }

    public static List<ListItem> buildReligionCells(final ReligionType[] religionTypes, final ReligionType selectedReligion,
                                                    final boolean containNothing) {
        // Same as the four-argument version with the header row included.
        return OptionListFactory.buildReligionCells(religionTypes, selectedReligion, containNothing, true);
    }

    /**
     * Styled twin of buildReligionCells with the same order and NOTHING handling, but with no
     * header and ListItemOption rows whose color resource turns pink on selection.
     */
    public static List<ListItem> buildStyledReligionCells(final ReligionType[] religionTypes,
                                                          final ReligionType selectedReligion,
                                                          final boolean containNothing,
                                                          final boolean containEtcItem) {
        final List<ListItem> items = new ArrayList<>();

        if (containNothing) {
            boolean hasNothing = false;
            for (final ReligionType t : religionTypes) {
                if (t == ReligionType.NOTHING) {
                    hasNothing = true;
                }
            }
            if (!hasNothing) {
                // 데이터상으로는 주어진 종교 타입에 'Nothing'이 없지만 UI에서는 추가되어야 하는 경우
                final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
                final ReligionType type = ReligionType.NOTHING;
                builder.title = type.getDesc();
                builder.iconSize = Gravity.START | Gravity.CENTER_VERTICAL;
                builder.textSize = R.color.guide_black_op90;

                final ListItem item = new ListItemOption(builder, type.getCode());
                if (selectedReligion != null && type == selectedReligion) {
                    item.selected = true;
                    builder.textSize = R.color.guide_glam_pink;
                }
                items.add(item);
            }
        }
        for (final ReligionType t : religionTypes) {
            // 데이터상으로는 주어진 종교 타입에 'Nothing'이 있지만 UI에서는 포함되지 않아야 하는 경우
            if (!containNothing && t == ReligionType.NOTHING) {
                continue;
            }
            final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
            builder.title = t.getDesc();
            builder.iconSize = Gravity.START | Gravity.CENTER_VERTICAL;
            builder.textSize = R.color.guide_black_op90;

            final ListItem item = new ListItemOption(builder, t.getCode());
            if (selectedReligion != null && t == selectedReligion) {
                item.selected = true;
                builder.textSize = R.color.guide_glam_pink;
            }
            items.add(item);
        }

        return items;
    }

    /**
     * Null or empty values give an empty list with no etc row. Otherwise each string becomes a row
     * whose title and value are that string, in input order, with duplicates kept.
     */
    public static List<ListItem> buildStringCells(final ListItemSize itemSize, final List<String> values) {
        final List<ListItem> optionItems = new ArrayList<>();
        if (values == null || values.size() == 0) {
            return optionItems;
        }

        for (final String value : values) {
            final ListItemBuilder builder = new ListItemBuilder(itemSize);
            builder.title = value;
            final ListItemOption option = new ListItemOption(builder, value);
            optionItems.add(option);
        }

        // A trailing etc row with a left add icon is appended to every non-empty list. Its value
        // is the fixed marker ITEM_VALUE_ETC, so an input string equal to the marker would carry
        // the same value.
        final ListItemBuilder builder = new ListItemBuilder(itemSize);
        builder.title = GlamApp.appResources.getString(R.string.etc);
        builder.iconResIds[IconTextCellView.Side.LEFT.ordinal()] = R.drawable.ic_add_blacklight_large_24x24;
        builder.iconResId = GlamApp.appResources.getDimensionPixelSize(R.dimen.v2_icon_24);
        final ListItemOption option = new ListItemOption(builder, "ITEM_VALUE_ETC");
        optionItems.add(option);

        return optionItems;
    }

    /**
     * Works like the drinking list, but starts from every SmokingType value and filters NOTHING in
     * the loop instead of asking the enum.
     */
    public static List<ListItem> buildSmokingCells(final SmokingType selectedSmokingType,
                                                   final boolean containNothing,
                                                   final boolean hasHeader) {
        final List<ListItem> items = new ArrayList<>();

        if (hasHeader) {
            final ListItemBuilder headerBuilder = new ListItemBuilder(ListItemSize.SMALL);
            headerBuilder.title = GlamApp.appResources.getString(R.string.sign_up_smoking_title);
            final HeaderCell headerItem = new HeaderCell(headerBuilder, "");
            headerItem.clickable = false;
            items.add(headerItem);
        }

        final SmokingType[] smokingTypes = SmokingType.values();
        for (final SmokingType type : smokingTypes) {
            // Nothing은 containNothing인 경우에만 포함
            if (containNothing || type != SmokingType.NOTHING) {
                final ListItemBuilder builder = new ListItemBuilder(ListItemSize.SMALL);
                builder.title = type.getDesc();

                final ListItem item = new ValueCell(builder, type.getCode());
                if (selectedSmokingType != null && type == selectedSmokingType) {
                    item.selected = true;
                }
                items.add(item);
            }
        }

        return items;
    }

    public static List<ListItem> buildSmokingCells(final SmokingType selectedSmokingType,
                                                   final boolean containNothing) {
        // Same as the three-argument version with the header row included.
        return OptionListFactory.buildSmokingCells(selectedSmokingType, containNothing, true);
    }

}
